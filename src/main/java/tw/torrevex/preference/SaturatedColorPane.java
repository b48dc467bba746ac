/*
 * A touch color picker view that paints a grid of fully saturated colors, with hue going from 0 at
 * the left toward 1 at the right and brightness falling from 1 at the top toward 0.35 at the
 * bottom. applyBackgroundTint stores the target button and a starting hue and brightness, then
 * tints the button's background. Each down or move touch inside the view recomputes hue and
 * brightness from the touch point, stores the new color and re-tints the button, and the getters
 * report the latest pick.
 */
package tw.torrevex.preference;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import tw.torrevex.android.Tool;
import tw.torrevex.core.Util;

public class SaturatedColorPane extends View {
	private Paint _paint = new Paint();
	private int _selected_color;
	private float _hue;
	private float _brightness;
	private Button _button;
	
	public SaturatedColorPane (Context context, AttributeSet attrs) {
		super (context, attrs);
	}
	public SaturatedColorPane (Context context, AttributeSet attrs, int defStyle) {
		super (context, attrs, defStyle);
	}
	public float getBrightness() { return _brightness; }
	public float getHue() { return _hue; }
	public int getSelectedColor() { return _selected_color; }
	
	public void applyBackgroundTint (Button button,
			float hue, float brightness) {
		_button = button;
		_hue = hue;
		_brightness = brightness;
		// Saturation is fixed at 1 here, in the grid and on touch, so only hue and brightness are
		// chosen.
		_selected_color = Util.hsvToArgb(hue, 1f, brightness);
		try {
			// mutate() keeps the color filter from spreading to other drawables that share this
			// background's state; any failure, such as a missing background, is swallowed, and the
			// fields keep their new values.
			Drawable d = button.getBackground().mutate();
			d.setColorFilter(_selected_color, PorterDuff.Mode.SRC_ATOP);
			button.setBackgroundDrawable(d);
		} catch (Exception e) {}
	}
	@Override
	protected void onDraw (Canvas canvas) {
		super.onDraw (canvas);
		// 2x2 cells: hue varies across, brightness decreases downwards
		int width = (int) (getWidth() / 2);
		int height = (int) (getHeight() / 2);
		int current_x = 0;
		for (float x = 0; x < width; x+=1) {
			int current_y = 0;
			// The hue is the cell's x over the full width, from 0 up to just under 1.
			float hue = (float) current_x / getWidth();
			for (float y = 0; y < height; y+=1) {
				// Brightness runs from 1 on the top row toward 0.35; with 100 rows, row 50 gives 1
				// - 0.65 * 0.5 = 0.675.
				float brightness = 1f - 0.65f * (float)y/(float)height;
				_paint.setColor (Util.hsvToArgb(hue, 1f, brightness));
				canvas.drawRect (current_x, current_y
					, current_x + 2, current_y + 2, _paint); 
				current_y += 2;
			}
			current_x += 2;
		}
		// The label is white with alpha 0xDD, so it stays readable over the colors.
		_paint.setColor (0xDDffffff);
		float ts = Tool.dpToPx(40);
		_paint.setTextSize (ts);
		final float m = Tool.dpToPx(5);
		canvas.drawText ("底色", m, ts + m, _paint);
	}
	@Override
	public boolean onTouchEvent (MotionEvent e) {
		int action = e.getAction();
		if (action == MotionEvent.ACTION_DOWN
				|| action == MotionEvent.ACTION_MOVE) {
			float x = e.getX();
			float y = e.getY();
			// Touches outside the view are ignored but still consumed.
			if (x < 0f) return true;
			if (y < 0f) return true;
			if (x > getWidth()) return true;
			if (y > getHeight()) return true;
			try {
				_hue = x/getWidth();
				// This uses the same mapping as the grid, over the full height. For example, y =
				// 200 on a 400-pixel view gives brightness 0.675.
				_brightness = 1f - 0.65f * y / getHeight();
				_selected_color = Util.hsvToArgb(_hue, 1f, _brightness);
				// Until applyBackgroundTint has set the button, this throws, and the error is
				// logged below.
				Drawable d = _button.getBackground();
				if (d != null) {
					d.setColorFilter(_selected_color, 
						PorterDuff.Mode.SRC_ATOP);
					_button.invalidate();
				}
			} catch (Exception ex) {
				Log.e ("SaturatedColorPane", "onTouchEvent()", ex);
			}
		}
		// The view always returns true, so it keeps receiving the move events of a drag.
		return true;
	}
}
