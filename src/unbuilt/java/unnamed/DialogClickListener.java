package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import tw.torrevex.ZhuYinIME;
import tw.torrevex.billing.POSTerminal;
import tw.torrevex.preference.ZhuYinIMESettingsActivity;
import tw.torrevex.view.CandidateView;
import tw.torrevex.view.RewardTerminal;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final byte kind;
    public final Object target;
    public final Object argument;

    public DialogClickListener(Object target, Object argument, byte kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        byte kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0: {
                CandidateView view = (CandidateView) target;
                ComposeState state = (ComposeState) argument;
                // Static reads below only make sure the classes are initialized.
                ArrayList suggestions = CandidateView.suggestionList;
                dialog.dismiss();
                ZhuYinIME ime = ZhuYinIME.getInstance();
                if (ime.hardKeyboard ? ime.zhuyinMode : ime.chineseMode) {
                    ZhuyinDictionary dictionary = ZhuyinDictionary.instance;
                    CharSequence phrase = state.phrase;
                    if (phrase != null) {
                        String quoted = phrase.toString().replace("'", "''");
                        try {
                            int codePointCount = Character.codePointCount(phrase, 0, phrase.length());
                            if (dictionary.initialsIndex != null && codePointCount >= 5 && codePointCount <= 5) {
                                // Index key: the first non-wildcard symbol of each syllable.
                                StringBuilder builder = new StringBuilder(codePointCount);
                                for (int index = 0; index < codePointCount; index++) {
                                    char[] symbols = state.syllables[index];
                                    char first = symbols[0];
                                    char second = symbols[1];
                                    char third = symbols[2];
                                    if (first != '*' && first != '\0') {
                                        builder.append(first);
                                    } else if (second != '*' && second != '\0') {
                                        builder.append(second);
                                    } else if (third != '*' && third != '\0') {
                                        builder.append(third);
                                    }
                                }
                                String key = builder.toString();
                                List list = (List) dictionary.initialsIndex.get(key);
                                if (list != null) {
                                    UserPhrase userPhrase = new UserPhrase(phrase.toString(), state.syllables, state.flags);
                                    boolean removed;
                                    do {
                                        removed = list.remove(userPhrase);
                                    } while (removed);
                                    phrase.toString();
                                }
                            }
                            dictionary.database.execute("delete from user_phrase where phrase='" + quoted + "'");
                            if (codePointCount >= 2 && codePointCount <= 8) {
                                dictionary.database.execute("delete from user_phrase_" + codePointCount + " where phrase='" + quoted + "'");
                            }
                            dictionary.markPhraseRemoved(phrase);
                        } catch (Exception e) {
                            Log.e("Dictionary", "Cannot remove phrase: " + phrase, e);
                        }
                    }
                } else {
                    EnglishPredictor predictor = EnglishPredictor.instance;
                    CharSequence word = state.phrase;
                    ZhuyinDictionary dictionary = ZhuyinDictionary.instance;
                    if (word != null) {
                        try {
                            dictionary.database.execute("delete from user_english_word where word='"
                                    + word.toString().replace("'", "''") + "'");
                        } catch (Exception e) {
                            Log.e("Dictionary", "Cannot remove English word: " + word, e);
                        }
                    }
                    predictor.userWords.remove(word.toString());
                    Log.d("torrevex_EnglishDictionary", "Remove user English word: " + word);
                }
                view.refresh(-1, null);
                view.owner.updateCandidates();
                view.showingDialog = false;
                return;
            }
            case 1: {
                Context context = (POSTerminal) target;
                Uri uri = (Uri) argument;
                int requestCode = POSTerminal.requestCode;
                context.startActivity(new Intent("android.intent.action.VIEW", uri));
                return;
            }
            case 2: {
                Context context = (RewardTerminal) target;
                Uri uri = (Uri) argument;
                int requestCode = RewardTerminal.requestCode;
                context.startActivity(new Intent("android.intent.action.VIEW", uri));
                return;
            }
            case 3: {
                ZhuYinIMESettingsActivity activity = (ZhuYinIMESettingsActivity) target;
                Runnable runnable = (Runnable) argument;
                AtomicBoolean busy = ZhuYinIMESettingsActivity.busy;
                dialog.dismiss();
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                }
                activity.activeDialog = null;
                runnable.run();
                return;
            }
            case 4: {
                ads_mobile_sdk.DownloadController controller = (ads_mobile_sdk.DownloadController) target;
                ads_mobile_sdk.DownloadRequest request = (ads_mobile_sdk.DownloadRequest) argument;
                SdkComponent component = ads_mobile_sdk.DownloadController.component;
                controller.finishDownload("User canceled the download.", request, false);
                return;
            }
            default: {
                ads_mobile_sdk.OperationHandler handler = (ads_mobile_sdk.OperationHandler) target;
                ads_mobile_sdk.DownloadRequest request = (ads_mobile_sdk.DownloadRequest) argument;
                Coroutines.launch(handler.scope, null, null,
                        new ads_mobile_sdk.DeniedOperationEvent(handler, request, "Operation denied by user.", null, (byte) 15),
                        3);
                return;
            }
        }
    }
}
