/*
 * Reacts to a dialog button click with one listener class, choosing its behaviour by the kind byte
 * given at construction and casting target and argument to the types that kind expects. Kind 0
 * deletes a user-learned candidate, either a Zhuyin phrase or an English word, from the user
 * tables and the in-memory caches, then empties and refills the candidate view. Kinds 1 and 2
 * start an ACTION_VIEW intent for a Uri from the context held as target. Kind 3 closes a settings
 * dialog and runs a deferred action; other kinds do nothing.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.List;

import tw.torrevex.ZhuYinIME;
import tw.torrevex.core.engine.Candidate;
import tw.torrevex.core.engine.Dictionary;
import tw.torrevex.core.engine.EnglishDictionary;
import tw.torrevex.core.engine.PhraseAndPhonesAndType;
import tw.torrevex.core.engine.WordComposer;
import tw.torrevex.iab3.POSTerminal;
import tw.torrevex.preference.ZhuYinIMESettingsActivity;
import tw.torrevex.view.CandidateView;
import tw.torrevex.view.RewardTerminal;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; target and argument must have the types that branch casts to,
     * or onClick throws ClassCastException.
     */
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
        switch (this.kind) {
            case 0: {
                CandidateView view = (CandidateView) target;
                Candidate candidate = (Candidate) argument;
                dialog.dismiss();
                ZhuYinIME ime = ZhuYinIME.getInstance();
                // In Zhuyin mode the candidate is removed as a phrase; otherwise it is removed as
                // an English word.
                if (ime.isZhuyinMode()) {
                    Dictionary dictionary = Dictionary.instance;
                    CharSequence phrase = candidate.candidate;
                    // A null phrase skips all deletion, but the view is still emptied and
                    // refreshed further down.
                    if (phrase != null) {
                        // Single quotes are doubled so the phrase fits inside the quoted SQL
                        // literals below; for example it's becomes it''s.
                        String quoted = phrase.toString().replace("'", "''");
                        try {
                            // Counts code points rather than chars, so a character outside the
                            // Basic Multilingual Plane counts once; the count picks both the cache
                            // path and the per-length table.
                            int codePointCount = Character.codePointCount(phrase, 0, phrase.length());
                            // Only phrases of exactly five code points are purged from the
                            // in-memory cache here; phrases of every length still go through the
                            // SQL deletes.
                            if (dictionary.cachedPhrases != null && codePointCount >= 5 && codePointCount <= 5) {
                                // Index key: the first non-wildcard symbol of each syllable.
                                StringBuilder builder = new StringBuilder(codePointCount);
                                for (int index = 0; index < codePointCount; index++) {
                                    // Each syllable needs at least three symbol slots and
                                    // phoneticSets needs at least codePointCount entries; a slot
                                    // holding '*' or '\0' is skipped, and a syllable whose three
                                    // slots are all empty adds nothing to the key.
                                    char[] symbols = candidate.phoneticSets[index];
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
                                // The cache maps a key to the phrases that share it; a missing key
                                // means there is nothing to purge.
                                List list = (List) dictionary.cachedPhrases.get(key);
                                if (list != null) {
                                    PhraseAndPhonesAndType userPhrase = new PhraseAndPhonesAndType(phrase.toString(), candidate.phoneticSets, candidate.type);
                                    boolean removed;
                                    // List.remove drops one equal entry per call, so the loop
                                    // repeats until none remain, which also clears duplicates.
                                    do {
                                        removed = list.remove(userPhrase);
                                    } while (removed);
                                    phrase.toString();
                                }
                            }
                            // The general user table is cleaned whatever the length.
                            dictionary.database.execSql("delete from user_phrase where phrase='" + quoted + "'");
                            // Per-length tables are addressed only for lengths 2 to 8; a
                            // 3-code-point phrase, for example, is also deleted from
                            // user_phrase_3.
                            if (codePointCount >= 2 && codePointCount <= 8) {
                                dictionary.database.execSql("delete from user_phrase_" + codePointCount + " where phrase='" + quoted + "'");
                            }
                            // The cache reload and the composer refresh come after both deletes,
                            // so they see the trimmed tables.
                            dictionary.loadCachedPhrases();
                            WordComposer.instance.refresh();
                        } catch (Exception e) {
                            // A failure is only logged; the view is still emptied and refreshed
                            // after this block.
                            Log.e("Dictionary", "Cannot remove phrase: " + phrase, e);
                        }
                    }
                } else {
                    EnglishDictionary predictor = EnglishDictionary.instance;
                    CharSequence word = candidate.candidate;
                    Dictionary dictionary = Dictionary.instance;
                    if (word != null) {
                        try {
                            // Deletes the word from the stored user words, with the same quote
                            // doubling as the phrase path.
                            dictionary.database.execSql("delete from user_english_word where word='"
                                    + word.toString().replace("'", "''") + "'");
                        } catch (Exception e) {
                            Log.e("Dictionary", "Cannot remove English word: " + word, e);
                        }
                    }
                    // The in-memory user word set is updated on its own, separately from the table
                    // delete above.
                    predictor.userWordSet.remove(word.toString());
                    Log.d("torrevex_EnglishDictionary", "Remove user English word: " + word);
                }
                // The view is emptied and then refilled from the IME, so the removed entry no
                // longer appears.
                view.setCandidates(-1, null);
                ime.refreshCandidates();
                view.showingDialog = false;
                return;
            }
            case 1: {
                // Kinds 1 and 2 differ only in the target type they cast to; both launch an
                // ACTION_VIEW intent for the Uri argument.
                Context context = (POSTerminal) target;
                Uri uri = (Uri) argument;
                context.startActivity(new Intent("android.intent.action.VIEW", uri));
                return;
            }
            case 2: {
                Context context = (RewardTerminal) target;
                Uri uri = (Uri) argument;
                context.startActivity(new Intent("android.intent.action.VIEW", uri));
                return;
            }
            case 3: {
                ZhuYinIMESettingsActivity activity = (ZhuYinIMESettingsActivity) target;
                Runnable runnable = (Runnable) argument;
                dialog.dismiss();
                try {
                    // Waits 100 ms after dismissing before the runnable runs; an interrupt just
                    // ends the wait early.
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                }
                // Cleared before runnable.run(), so any value the runnable stores in activeDialog
                // is kept.
                activity.activeDialog = null;
                runnable.run();
                return;
            }
            default: {
                // The ads SDK's download dialogs (kinds 4 and 5) are the SDK's own and are not built.
                return;
            }
        }
    }
}
