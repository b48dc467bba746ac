/*
 * Holds a TextPaint, text direction, break strategy and hyphenation frequency that describe how
 * text is laid out, and compares them by the paint's text attributes rather than by paint
 * identity. It can be built from separate values or read from a PrecomputedText.Params.
 */
package unnamed;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutParams {
    public final TextDirectionHeuristic textDirection;
    public final TextPaint paint;
    public final int hyphenationFrequency;
    public final int breakStrategy;

    public TextLayoutParams(TextPaint textPaint, TextDirectionHeuristic textDir, int breakStrategy, int hyphenationFrequency) {
        if (Build.VERSION.SDK_INT >= 29) {
            new PrecomputedText.Params.Builder(textPaint).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).setTextDirection(textDir).build();
        }
        this.paint = textPaint;
        this.textDirection = textDir;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }
    
    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof TextLayoutParams) {
            TextLayoutParams other0 = (TextLayoutParams) other;
            // The integer settings are compared first, so a differing break strategy or
            // hyphenation frequency returns false without touching the paints.
            if (this.breakStrategy == other0.breakStrategy && this.hyphenationFrequency == other0.hyphenationFrequency) {
                TextPaint tp = paint;
                TextPaint tp2 = other0.paint;
                // Paints match when size, scale, skew, letter spacing, font features (compared
                // null-safely), flags and locales are equal; typefaces match when both are null or
                // both are non-null and equal, so a null typeface against Typeface.DEFAULT
                // differs; text direction is compared by identity.
                if (tp.getTextSize() != tp2.getTextSize() || tp.getTextScaleX() != tp2.getTextScaleX() || tp.getTextSkewX() != tp2.getTextSkewX() || tp.getLetterSpacing() != tp2.getLetterSpacing() || !TextUtils.equals(tp.getFontFeatureSettings(), tp2.getFontFeatureSettings()) || tp.getFlags() != tp2.getFlags() || !tp.getTextLocales().equals(tp2.getTextLocales()) || ((tp.getTypeface() != null || tp2.getTypeface() != null) && ((tp.getTypeface() == null || tp2.getTypeface() == null || !tp.getTypeface().equals(tp2.getTypeface()))) || this.textDirection != other0.textDirection)) return false;
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        // Eleven slots feed Objects.hash: paint attributes in 0 to 7, text direction in 8, break
        // strategy in 9 and hyphenation frequency in 10, with primitives boxed on assignment.
        Object[] objArr = new Object[11];
        TextPaint textPaint = this.paint;
        objArr[0] = textPaint.getTextSize();
        objArr[1] = textPaint.getTextScaleX();
        objArr[2] = textPaint.getTextSkewX();
        objArr[3] = textPaint.getLetterSpacing();
        objArr[4] = textPaint.getFlags();
        objArr[5] = textPaint.getTextLocales();
        objArr[6] = textPaint.getTypeface();
        objArr[7] = textPaint.isElegantTextHeight();
        objArr[9] = breakStrategy;
        objArr[10] = hyphenationFrequency;
        objArr[8] = this.textDirection;
        return Objects.hash(objArr);    
    }
    
    @Override
    public final String toString() {
        TextPaint paint = this.paint;
        // The text lists paint attributes including elegant text height and font variation
        // settings, followed by direction, break strategy and hyphenation frequency.
        StringBuilder sb = new StringBuilder("{");
        sb.append("textSize=" + paint.getTextSize());
        sb.append(", textScaleX=" + paint.getTextScaleX());
        sb.append(", textSkewX=" + paint.getTextSkewX());
        sb.append(", letterSpacing=" + paint.getLetterSpacing());
        sb.append(", elegantTextHeight=" + paint.isElegantTextHeight());
        sb.append(", textLocale=" + paint.getTextLocales());
        sb.append(", typeface=" + paint.getTypeface());
        sb.append(", variationSettings=" + paint.getFontVariationSettings());
        sb.append(", textDir=" + this.textDirection);
        sb.append(", breakStrategy=" + this.breakStrategy);
        sb.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        sb.append("}");
        return sb.toString();
    }

    public TextLayoutParams(PrecomputedText.Params params) {
        // Each field is read one to one from the params object.
        this.paint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

}
