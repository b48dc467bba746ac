/*
 * Static one-line wrappers that forward to AudioManager.getStreamMinVolume for stream 3,
 * DisplayCutout.getSafeInsetBottom, and requestShowSelf with flags 0.
 */
package unnamed;

import android.media.AudioManager;
import android.view.DisplayCutout;

import tw.torrevex.ZhuYinIME;

public abstract class CompatHelper {
    public static int getMinStreamVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(3);
    }

    public static void readSafeInsetBottom(DisplayCutout displayCutout) {
        displayCutout.getSafeInsetBottom();
    }

    public static void showImeSelf(ZhuYinIME zhuYinIME) {
        zhuYinIME.requestShowSelf(0);
    }
}
