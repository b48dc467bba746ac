/*
 * A touch color picker view for text color that paints a grid where hue goes from 0 toward 1 from
 * left to right. Going down, saturation rises from 0.15 toward 0.9 and brightness falls from 1
 * toward 0.35. applyTextColor stores the button and a starting color, then sets it as the button's
 * text color. Each down or move touch inside the view maps the touch point to the three values,
 * stores them, and recolors the button's text.
 */
package tw.torrevex.preference;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import tw.torrevex.android.Tool;
import tw.torrevex.core.Util;

public class TextColorPane extends View {
	private Paint _paint = new Paint();
	private int _selected_color;
	private Button _button;
	private float _hue;
	private float _saturate;
	private float _brightness;
	
	public TextColorPane (Context context, AttributeSet attrs) {
		super (context, attrs);
	}
	public TextColorPane (Context context, AttributeSet attrs, int defStyle) {
		super (context, attrs, defStyle);
	}
	public float getBrightness() { return _brightness; }
	public float getHue() { return _hue; }
	public float getSaturate() { return _saturate; }
	public int getSelectedColor() { return _selected_color; }
	public void applyTextColor (Button button, 
			float hue, float saturate, float brightness) {
		_button = button;
		_hue = hue;
		_saturate = saturate;
		_brightness = brightness;
		_selected_color = Util.hsvToArgb(hue, saturate, brightness);
		// This call is not guarded, so a null button throws out of applyTextColor.
		_button.setTextColor (_selected_color); 
	}
	@Override
	protected void onDraw (Canvas canvas) {
		super.onDraw (canvas);
		// 2x2 cells: hue varies across, saturation rises and brightness falls downwards
		int width = (int) (getWidth() / 2);
		int height = (int) (getHeight() / 2);
		int current_x = 0;
		for (float x = 0; x < width; x+=1) {
			int current_y = 0;
			// The hue is the cell's left edge over the full width. A cell at x = 150 in a
			// 300-pixel view gets hue 0.5.
			float hue = (float) current_x / getWidth();
			for (float y = 0; y < height; y+=1) {
				float brightness = 1f - 0.65f * (float)y/(float)height;
				// Saturation and brightness share one row fraction. Halfway down, the color has
				// saturation 0.525 and brightness 0.675.
				float saturate = 0.15f + 0.75f * (float)y/(float)height;
				_paint.setColor (Util.hsvToArgb(hue, saturate, brightness));
				canvas.drawRect (current_x, current_y
					, current_x + 2, current_y + 2, _paint); 
				current_y += 2;
			}
			current_x += 2;
		}
		_paint.setColor (0xDDffffff);
		float ts = Tool.dpToPx(40);
		_paint.setTextSize (ts);
		final float m = Tool.dpToPx(5);
		canvas.drawText ("字色", m, ts + m, _paint);
	}
	@Override
	public boolean onTouchEvent (MotionEvent e) {
		int action = e.getAction();
		if (action == MotionEvent.ACTION_DOWN
				|| action == MotionEvent.ACTION_MOVE) {
			float x = e.getX();
			float y = e.getY();
			// Touches outside the view change nothing but are still consumed.
			if (x < 0f) return true;
			if (y < 0f) return true;
			if (x > getWidth()) return true;
			if (y > getHeight()) return true;
			try {
				_hue = x/getWidth();
				// The touch uses the grid's formulas over the full height. For example, y = 100 on
				// a 400-pixel view gives saturation 0.3375 and brightness 0.8375.
				_saturate = 0.15f + 0.75f * y / getHeight();
				_brightness = 1f - 0.65f * y / getHeight();
				_selected_color = Util.hsvToArgb(_hue, _saturate, _brightness);
				// Before applyTextColor has set the button, this throws, and the error is logged
				// below.
				_button.setTextColor(_selected_color);
			} catch (Exception ex) {
				Log.e ("TextColorPane", "onTouchEvent()", ex);
			}
		}
		return true;
	}
}
