/*
 * Custom view that lets the user pick hue, saturation and brightness by touch and draws the pick.
 * init sets the ranges, the listener and the starting colour and is meant to come before use; each
 * touch updates the values, redraws and calls the listener, which reads them back through the
 * getters or getColor. onDraw paints the field and the strip in cell-sized squares and marks the
 * current pick; the field is drawn at maxBrightness, so its colours show only hue and saturation.
 */
package tw.torrevex.preference;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import tw.torrevex.android.Tool;
import tw.torrevex.core.Util;

/**
 * Picker for one color of the 自選純彩 theme. The upper part is a field of hue (across) by
 * saturation (from maxSaturation at the top to 0 at the bottom), the strip under it the brightness
 * from minBrightness to maxBrightness. Picks are rounded to step. In grayscale mode the saturation
 * counts as 0, so only the brightness can be picked, and the field is drawn grey.
 */
public class ColorPalette extends View {

    /** Told after every pick. */
    public interface OnColorChangedListener {
        void onColorChanged(ColorPalette palette);
    }

    /**
     * One paint serves the squares, the markers and the title; onDraw resets its style and shadow
     * as it goes.
     */
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Squares of 4 dp: at density 3 each is 12 px, so a 1080 px wide view draws 90 columns.
     */
    final float cell = Tool.dpToPx(4);

    String title = "";
    float minBrightness = 0f, maxBrightness = 1f, step = 0.01f, maxSaturation = 1f;
    OnColorChangedListener listener;
    float hue, saturation, brightness;
    boolean grayscale;
    /** The touch went down in the field, not in the brightness strip. */
    boolean touchInField;

    public ColorPalette(Context context) {
        super(context);
    }

    public ColorPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(String title, float minBrightness, float maxBrightness, float step, float maxSaturation,
                     OnColorChangedListener listener, float hue, float saturation, float brightness, boolean grayscale) {
        this.title = title;
        this.minBrightness = minBrightness;
        this.maxBrightness = maxBrightness;
        this.step = step;
        this.maxSaturation = maxSaturation;
        this.listener = listener;
        this.hue = hue;
        this.saturation = saturation;
        this.brightness = brightness;
        this.grayscale = grayscale;
        invalidate();
    }

    public float getHue() {
        return hue;
    }

    /** 0 in grayscale mode; the saturation picked before is kept for when the mode goes off. */
    public float getSaturation() {
        return grayscale ? 0f : saturation;
    }

    public float getBrightness() {
        return brightness;
    }

    public int getColor() {
        return Util.hsvToArgb(hue, getSaturation(), brightness);
    }

    public void setGrayscaleMode(boolean grayscale) {
        this.grayscale = grayscale;
        invalidate();
    }

    int fieldHeight() {
        // Integer division: a 400 px tall view gives a 300 px field and leaves 100 px for the
        // strip.
        return getHeight() * 3 / 4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int fieldHeight = fieldHeight();
        // Skips drawing before layout, while the size is still zero and the divisions below would
        // divide by it.
        if (width <= 0 || fieldHeight <= 0) return;
        paint.setStyle(Paint.Style.FILL);
        for (float x = 0; x < width; x += cell) {
            // Hue is the column's fraction of the width, from 0 at the left edge towards 1.
            float h = x / width;
            for (float y = 0; y < fieldHeight; y += cell) {
                // Saturation falls from maxSaturation in the top row towards 0 at the bottom: with
                // maxSaturation 0.6 and a 300 px field, the row at y 150 gets 0.3.
                float s = grayscale ? 0f : maxSaturation * (1f - y / fieldHeight);
                paint.setColor(Util.hsvToArgb(h, s, maxBrightness));
                canvas.drawRect(x, y, x + cell, y + cell, paint);
            }
            // Each strip column shows the picked hue and saturation at a brightness set by its x:
            // with the range 0.2 to 1.0, the column at half width shows 0.6.
            float b = minBrightness + (maxBrightness - minBrightness) * x / width;
            paint.setColor(Util.hsvToArgb(hue, getSaturation(), b));
            canvas.drawRect(x, fieldHeight, x + cell, getHeight(), paint);
        }

        // markers: a ring at the picked hue and saturation, a bar at the picked brightness
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Tool.dpToPx(2));
        // Black on light picks and white on dark ones, so the markers stay visible.
        paint.setColor(brightness > 0.5f ? Color.BLACK : Color.WHITE);
        // No ring in grayscale mode, where saturation cannot be picked, and none when
        // maxSaturation is 0, which the ring's y divides by.
        if (!grayscale && maxSaturation > 0) {
            float y = fieldHeight * (1f - saturation / maxSaturation);
            canvas.drawCircle(hue * width, y, Tool.dpToPx(6), paint);
        }
        float range = maxBrightness - minBrightness;
        // An empty brightness range puts the bar at the left edge instead of dividing by zero.
        float bx = range > 0 ? width * (brightness - minBrightness) / range : 0;
        canvas.drawRect(bx - Tool.dpToPx(2), fieldHeight, bx + Tool.dpToPx(2), getHeight(), paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xDDffffff);
        paint.setTextSize(Tool.dpToPx(16));
        // The shadow lets the light title show on light colours; it is cleared afterwards so the
        // next frame's squares are drawn without it.
        paint.setShadowLayer(2f, 0, 0, Color.BLACK);
        float m = Tool.dpToPx(5);
        // ascent is negative, so m - ascent puts the top of the text m below the view's top.
        canvas.drawText(title, m, m - paint.ascent(), paint);
        paint.setShadowLayer(0, 0, 0, 0);
    }

    float snap(float value, float min, float max) {
        // Rounds to the nearest multiple of step, then clamps: with step 0.05, 0.437 becomes 0.45;
        // a step of 0 or less skips the rounding.
        if (step > 0) value = Math.round(value / step) * step;
        return Math.max(min, Math.min(max, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The part a drag changes is fixed when it goes down, so moving across the border
            // keeps editing the same value.
            touchInField = e.getY() < fieldHeight();
            // a drag over the palette picks colors instead of scrolling the chooser
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        } else if (action != MotionEvent.ACTION_MOVE) {
            // Up, cancel and every other action are consumed without changing the pick.
            return true;
        }
        int width = getWidth();
        int fieldHeight = fieldHeight();
        if (width <= 0 || fieldHeight <= 0) return true;
        // The touch is clamped to the view, so dragging past an edge picks the end value.
        float x = Math.max(0, Math.min(width, e.getX())) / width;
        if (touchInField) {
            // In grayscale mode a touch in the field changes nothing and the listener is not
            // called.
            if (grayscale) return true;
            hue = snap(x, 0f, 1f);
            float y = Math.max(0, Math.min(fieldHeight, e.getY())) / fieldHeight;
            // The top of the field is maxSaturation: a touch a third of the way down with
            // maxSaturation 0.9 gives 0.6.
            saturation = snap(maxSaturation * (1f - y), 0f, maxSaturation);
        } else {
            brightness = snap(minBrightness + (maxBrightness - minBrightness) * x, minBrightness, maxBrightness);
        }
        invalidate();
        // Called on every down and move handled here, so the listener follows each step of a drag.
        if (listener != null) listener.onColorChanged(this);
        return true;
    }
}
