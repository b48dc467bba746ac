/*
 * SeekBar that hands attribute loading and tick-mark drawing to SeekBarHelper. It keeps the
 * helper's tick-mark drawable in step with the view's drawable state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

public final class TintSeekBar extends SeekBar {
	public final SeekBarHelper helper;

	public TintSeekBar(Context context, AttributeSet attrs) {
		// The same default style attribute goes to the super constructor and to the helper, so
		// both read one style.
		super(context, attrs, 2130969771);
		ThemeChecks.checkTheme(this.getContext(), this);
		this.helper = new SeekBarHelper(this);
		this.helper.loadFromAttributes(attrs, 2130969771);
	}

	@Override
	public final void drawableStateChanged() {
		super.drawableStateChanged();
		SeekBarHelper seekBarHelper = this.helper;
		View view = seekBarHelper.view;
		Drawable tickMark = seekBarHelper.tickMark;
		// setState returns true only on a real change, so the view is invalidated only then.
		if (tickMark != null && tickMark.isStateful() && tickMark.setState(view.getDrawableState())) {
			view.invalidateDrawable(tickMark);
		}

	}

	@Override
	public final void jumpDrawablesToCurrentState() {
		super.jumpDrawablesToCurrentState();
		Drawable tickMark = this.helper.tickMark;
		if (tickMark != null) {
			// Jumping the tick mark avoids a state-change animation when the view jumps its own
			// drawables.
			tickMark.jumpToCurrentState();
		}

	}

	@Override
	public final synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Tick marks are drawn after the super call, so they appear over the bar.
		this.helper.drawTickMarks(canvas);
	}
}
