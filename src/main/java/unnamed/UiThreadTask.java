/*
 * Asks the open settings activity, read from its static instance field, to refresh its UI; when no
 * activity is open it does nothing.
 */
package unnamed;

import tw.torrevex.preference.ZhuYinIMESettingsActivity;

/** Work posted to the settings screen's UI thread; kind 1 shows the licence state anew. */
public final class UiThreadTask implements Runnable {
    public final byte kind;

    public UiThreadTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        ZhuYinIMESettingsActivity activity = ZhuYinIMESettingsActivity.instance;
        if (activity != null) {
            activity.updateUi();
        }
    }
}
