/*
 * Lets an AppBarLayout header be dragged and flung. g decides whether to take over a touch stream;
 * r then moves the header by finger deltas and, on release, flings it with an OverScroller
 * continued by a posted FlingRunnable. Both methods share the drag state in the fields: the
 * followed pointer, its last Y, the drag flag, and a VelocityTracker that both feed events into.
 * Subclasses supply reading and clamped setting of the offset, and the instance must also be an
 * AppBarLayout.BaseBehavior because both methods cast to it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.Reference;

/**
 * Touch handling for an {@link AppBarLayout} inside a {@link CoordinatorLayout}: lets it be
 * dragged and flung vertically.
 */
public abstract class HeaderDragBehavior extends OffsetBehavior {

  public int touchSlop;
  /**
   * -1 means no pointer is followed; it is reset on down, up and cancel.
   */
  public int activePointerId;
  /**
   * Y of the followed pointer at the previous event, used as the base for the next move delta.
   */
  public int lastTouchY;
  public boolean isBeingDragged;
  public OverScroller scroller;
  public VelocityTracker velocityTracker;
  /**
   * The fling currently posted; it is removed before a new fling starts, so only one runs at a
   * time.
   */
  public FlingRunnable flingRunnable;

  /**
   * Default constructor for instantiating Behaviors.
   */
  public HeaderDragBehavior() {}

  public HeaderDragBehavior(int k) {
    super(k);
  }

  /** Sets the offset of the child view without bounds. */
  public final void scrollToOffset(
      CoordinatorLayout parent, View layout, int offset) {
    setTopAndBottomOffset(
        parent, layout, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
  }

  public abstract int getTopAndBottomOffset();

  public abstract int setTopAndBottomOffset(
      CoordinatorLayout parent, View layout, int offset, int minOffset, int maxOffset);

  @Override
  public final boolean g(CoordinatorLayout parent, View layout, MotionEvent ev) {
    if (touchSlop < 0) {
      touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
    }

    final int action = ev.getActionMasked();

    // Shortcut since we're being dragged
    if (action == MotionEvent.ACTION_MOVE && isBeingDragged) {
      if (activePointerId == -1) {
        // If we don't have a valid id, the touch down wasn't on content.
        return false;
      }

      int pointerIndex = ev.findPointerIndex(activePointerId);
      if (pointerIndex == -1) {
        return false;
      }
      int y = (int) ev.getY(pointerIndex);
      // For example, with slop 8, last Y 100 and current Y 110, the difference of 10 exceeds the
      // slop, so the stream is intercepted and 110 becomes the new base.
      int yDiff = Math.abs(y - lastTouchY);
      if (yDiff > touchSlop) {
        lastTouchY = y;
        return true;
      }
    }

    if (action == MotionEvent.ACTION_DOWN) {
      activePointerId = MotionEvent.INVALID_POINTER_ID;
      final int x = (int) ev.getX();
      final int y = (int) ev.getY();

      AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) this;
      Reference scrollingViewRef = behavior.n;
      View scrollingView = scrollingViewRef != null ? (View) scrollingViewRef.get() : null;
      // No drag while the scrolling view is gone, hidden or can still scroll up
      if (scrollingViewRef != null
          && (scrollingView == null
              || !scrollingView.isShown()
              || scrollingView.canScrollVertically(-1))) {
        isBeingDragged = false;
      } else {
        isBeingDragged = parent.o(layout, x, y);
      }

      if (isBeingDragged) {
        lastTouchY = y;
        activePointerId = ev.getPointerId(0);
        if (velocityTracker == null) {
          velocityTracker = VelocityTracker.obtain();
        }
        // A touch during a running fling stops it and claims the stream at once, skipping the
        // tracker update below.
        if (scroller != null && !scroller.isFinished()) {
          scroller.abortAnimation();
          return true;
        }
      }
    }

    // Every event is fed to the tracker, intercepted or not, so a later fling has the full
    // movement history.
    if (velocityTracker != null) {
      velocityTracker.addMovement(ev);
    }

    return false;
  }

  @Override
  public final boolean r(
      CoordinatorLayout parent, View layout, MotionEvent ev) {
    int activePointerIndex;
    int y;
    boolean flung = false;

    final int action = ev.getActionMasked();

    switch (action) {
      case MotionEvent.ACTION_MOVE:
        {
          activePointerIndex = ev.findPointerIndex(activePointerId);
          if (activePointerIndex == -1) {
            return false;
          }
          y = (int) ev.getY(activePointerIndex);
          // A finger moving up makes dy positive: last Y 200 and current Y 180 give dy 20,
          // lowering the offset by 20, clamped to the range minOffset to 0.
          int dy = lastTouchY - y;
          lastTouchY = y;
          AppBarLayout appBarLayout = (AppBarLayout) layout;
          int minOffset = -appBarLayout.getDownNestedScrollRange() + appBarLayout.getTopInset();
          setTopAndBottomOffset(parent, layout, getTopAndBottomOffset() - dy, minOffset, 0);
          break;
        }

      case MotionEvent.ACTION_UP:
        if (velocityTracker != null) {
          velocityTracker.addMovement(ev);
          // Units of 1000 give the velocity in pixels per second for the fling.
          velocityTracker.computeCurrentVelocity(1000);
          final float yvel = velocityTracker.getYVelocity(activePointerId);
          AppBarLayout appBarLayout = (AppBarLayout) layout;
          int minOffset = -appBarLayout.getTotalScrollRange();

          if (flingRunnable != null) {
            layout.removeCallbacks(flingRunnable);
            flingRunnable = null;
          }

          if (scroller == null) {
            scroller = new OverScroller(layout.getContext());
          }

          scroller.fling(
              /* startX= */ 0,
              /* startY= */ getOffset(),
              /* velocityX= */ 0,
              /* velocityY= */ Math.round(yvel),
              /* minX= */ 0,
              /* maxX= */ 0,
              /* minY= */ minOffset,
              /* maxY= */ 0);

          // True while the fling still has distance to cover, so the runnable carries it over
          // later frames; otherwise the header is settled at once.
          if (scroller.computeScrollOffset()) {
            flingRunnable = new FlingRunnable(this, parent, layout, (byte) 0);
            layout.postOnAnimation(flingRunnable);
          } else {
            ((AppBarLayout.BaseBehavior) this).B(parent, appBarLayout);
            if (appBarLayout.k) {
              appBarLayout.e(appBarLayout.f(AppBarLayout.BaseBehavior.y(parent)));
            }
          }
          flung = true;
        }

        // $FALLTHROUGH
      case MotionEvent.ACTION_CANCEL:
        // ACTION_UP also falls through to here, so release and cancel both end the drag and free
        // the tracker.
        isBeingDragged = false;
        activePointerId = -1;
        if (velocityTracker != null) {
          velocityTracker.recycle();
          velocityTracker = null;
        }
        break;

      case MotionEvent.ACTION_POINTER_UP:
        {
          activePointerIndex = ev.getActionIndex();
          // Follows whichever of the first two pointers was not lifted; adding 0.5 rounds its Y to
          // the nearest pixel.
          if (activePointerIndex == 0) {
            activePointerIndex = 1;
          } else {
            activePointerIndex = 0;
          }
          activePointerId = ev.getPointerId(activePointerIndex);
          lastTouchY = (int) (ev.getY(activePointerIndex) + 0.5f);
          break;
        }

      default:
        break;
    }

    if (velocityTracker != null) {
      velocityTracker.addMovement(ev);
    }

    // The event counts as consumed while dragging, or when a fling was started.
    return isBeingDragged || flung;
  }
}
