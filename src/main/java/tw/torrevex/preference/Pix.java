/*
 * Pairs a theme icon drawable with a final flag telling whether theme colors may tint it.
 */
package tw.torrevex.preference;

import android.graphics.drawable.Drawable;

/**
 * A theme icon and whether it may be tinted with the theme's colors.
 */
public class Pix {
    public final Drawable drawable;
    public final boolean tintable;

    public Pix(Drawable drawable, boolean tintable) {
        this.drawable = drawable;
        this.tintable = tintable;
    }
}
