/*
 * Shows text in upper case, using the locale held in the public field, without changing the stored
 * text. Focus changes need no handling.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformation implements TransformationMethod {
    public Locale locale;

    @Override
    public final CharSequence getTransformation(CharSequence sequence, View view) {
        if (sequence != null) {
            // A null sequence gives null. Otherwise the whole text becomes a plain String, so the
            // returned value carries no spans.
            return sequence.toString().toUpperCase(this.locale);
        }

        return null;
    }

    @Override
    public final void onFocusChanged(View view, CharSequence sequence, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
