/*
 * Layout-change listener that passes its stored view to the presenter on each layout pass during
 * which that view is VISIBLE; the callback's own view and bounds are ignored.
 */
package unnamed;

import android.view.View;

public final class VisibilityLayoutListener implements View.OnLayoutChangeListener {
	public final PresenterTarget presenter;
	public final View view;

	public VisibilityLayoutListener(PresenterTarget presenter, View view) {
		this.presenter = presenter;
		this.view = view;
	}

	@Override
	public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		View view = this.view;
		// INVISIBLE and GONE both skip the call, and the call repeats on every later layout pass
		// while the view stays visible.
		if (view.getVisibility() == View.VISIBLE) {
			this.presenter.onViewVisible(view);
		}
	}
}
