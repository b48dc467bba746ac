package tw.torrevex.android;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import java.io.File;

/**
 * Unit conversions and drawable helpers shared by the keyboard and the settings.
 */
public final class Tool {
    private Tool() {
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static float pxToDp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static float pxToDp(int px) {
        return pxToDp((float) px);
    }

    /**
     * Returns a mutated copy of the drawable painted in the color, so the shared drawable keeps
     * its own look.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable.ConstantState state = drawable.getConstantState();
        Drawable tinted = (state == null ? drawable : state.newDrawable()).mutate();
        tinted.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_IN));
        return tinted;
    }

    /**
     * Where the user dictionary is exported to unless the user picks another folder.
     */
    public static File getDefaultExportDir() {
        return new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DOWNLOADS), "torrevex");
    }
}
