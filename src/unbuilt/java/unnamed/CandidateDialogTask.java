/*
 * Shows one of two dialogs attached to the candidate view's window. Mode 0 builds a plain
 * non-cancelable message dialog with an OK button, and any other mode builds a dialog that shows a
 * bundled HTML page in a WebView inside a ScrollView. Each branch sets the window token and the
 * attached-dialog type before show. Any exception inside a try is logged, not rethrown.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.IBinder;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;

import java.util.ArrayList;

import tw.torrevex.ZhuYinIME;
import tw.torrevex.core.R;
import tw.torrevex.view.CandidateView;

public final class CandidateDialogTask implements Runnable {
    /**
     * 0 selects the message dialog; every other value selects the web page dialog.
     */
    public final byte mode;
    public final CandidateView view;
    public final int titleRes;
    /**
     * Used as the message text in mode 0 but as the positive button label in the other mode.
     */
    public final int messageRes;

    public CandidateDialogTask(CandidateView candidateView, int titleRes, int messageRes, byte mode) {
        this.mode = mode;
        this.view = candidateView;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        int messageRes = this.messageRes;
        int titleRes = this.titleRes;
        CandidateView candidateView = this.view;
        switch (mode) {
            case 0:
                ArrayList candidates = CandidateView.candidateList;
                // getClass() sits outside the try, so a null view throws NullPointerException
                // instead of being logged.
                candidateView.getClass();
                try {
                    AlertDialog dialog = new AlertDialog.Builder(candidateView.getContext(), android.R.style.Theme_Material_Dialog).setTitle(titleRes).setCancelable(false).setMessage(messageRes).setIcon(R.mipmap.ic_launcher).setPositiveButton(R.string.ok, new DialogClickListener((byte) 1)).create();
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.gravity = 81;
                    // The token ties the dialog window to the candidate view's window; a view that
                    // is not attached returns a null token.
                    attributes.token = candidateView.getWindowToken();
                    attributes.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                    window.setAttributes(attributes);
                    window.addFlags(131072);
                    dialog.show();
                    return;
                } catch (Exception e) {
                    Log.e("CandidateView", "Failed to popup buying info.", e);
                    return;
                }
            default:
                ArrayList candidates2 = CandidateView.candidateList;
                candidateView.getClass();
                try {
                    DiscountWebView discountWebView = new DiscountWebView(candidateView.getContext());
                    discountWebView.setLongClickable(false);
                    discountWebView.setOnLongClickListener(new LongClickBlocker());
                    discountWebView.setHapticFeedbackEnabled(false);
                    // The content comes from the app's bundled assets, not the network.
                    discountWebView.loadUrl("file:///android_asset/discount_info.html");
                    ScrollView scrollView = new ScrollView(candidateView.getContext());
                    scrollView.addView(discountWebView);
                    AlertDialog dialog2 = new AlertDialog.Builder(candidateView.getContext()).setTitle(titleRes).setCancelable(false).setView(scrollView).setIcon(R.mipmap.ic_launcher).setPositiveButton(messageRes, new DialogClickListener((byte) 0)).create();
                    // The client is given both the view and the built dialog, so it can only be
                    // set after create().
                    discountWebView.setWebViewClient(new DismissingWebViewClient(candidateView, dialog2));
                    Window window2 = dialog2.getWindow();
                    WindowManager.LayoutParams attributes2 = window2.getAttributes();
                    IBinder windowToken = candidateView.getWindowToken();
                    if (windowToken == null) {
                        // Fall back to the keyboard view's token when the candidate view is detached
                        try {
                            windowToken = ZhuYinIME.getInstance().keyboardView.getWindowToken();
                        } catch (Exception ignored) {
                        }
                    }
                    // The token may still be null here when the view had none and the fallback
                    // lookup threw.
                    attributes2.token = windowToken;
                    attributes2.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                    window2.setAttributes(attributes2);
                    window2.addFlags(131072);
                    dialog2.show();
                    return;
                } catch (Exception e) {
                    Log.e("CandidateView", "Failed to popup info.", e);
                    return;
                }
        }
    }
}
