/*
 * Accessibility support for a NestedScrollView, reported to services under the ScrollView class
 * name. Events and node info carry scroll position and range, and scroll actions are offered only
 * for directions that can still move. performAccessibilityAction first lets the base delegate
 * handle the action, and otherwise moves the view by one visible page, clamped to the scroll
 * range.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

public final class NestedScrollViewAccessibilityDelegate extends BaseAccessibilityDelegate {
    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        NestedScrollView nestedScrollView = (NestedScrollView) view;
        accessibilityEvent.setClassName(ScrollView.class.getName());
        accessibilityEvent.setScrollable(nestedScrollView.getScrollRange() > 0);
        accessibilityEvent.setScrollX(nestedScrollView.getScrollX());
        accessibilityEvent.setScrollY(nestedScrollView.getScrollY());
        accessibilityEvent.setMaxScrollX(nestedScrollView.getScrollX());
        accessibilityEvent.setMaxScrollY(nestedScrollView.getScrollRange());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoWrapper nodeInfo) {
        defaultDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
        NestedScrollView nestedScrollView = (NestedScrollView) view;
        nodeInfo.setClassName(ScrollView.class.getName());
        // Disabled views or views with a scroll range of 0 get no scroll actions; at a middle
        // position both the backward and forward pairs are added, at the top only forward, at the
        // bottom only backward.
        if (nestedScrollView.isEnabled()) {
            int scrollRange = nestedScrollView.getScrollRange();
            if (scrollRange > 0) {
                nodeInfo.setScrollable(true);
                if (nestedScrollView.getScrollY() > 0) {
                    nodeInfo.addAction(NodeAction.ACTION_SCROLL_BACKWARD);
                    nodeInfo.addAction(NodeAction.ACTION_SCROLL_UP);
                }
                if (nestedScrollView.getScrollY() < scrollRange) {
                    nodeInfo.addAction(NodeAction.ACTION_SCROLL_FORWARD);
                    nodeInfo.addAction(NodeAction.ACTION_SCROLL_DOWN);
                }
            }
        }
    }

    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        boolean performAccessibilityAction = super.performAccessibilityAction(view, i, bundle);
        if (performAccessibilityAction) {
            return true;
        }
        NestedScrollView nestedScrollView = (NestedScrollView) view;
        if (!nestedScrollView.isEnabled()) {
            return false;
        }
        int height = nestedScrollView.getHeight();
        Rect rect = new Rect();
        // The visible on-screen height replaces the full height only when the view's matrix is
        // identity and some part of it is visible.
        if (nestedScrollView.getMatrix().isIdentity() && nestedScrollView.getGlobalVisibleRect(rect)) {
            height = rect.height();
        }
        // Action 4096 and the scroll-down action fall through to the forward page scroll below;
        // 8192 and the scroll-up action take the backward branch; any other action returns false.
        if (i != 4096) {
            if (i == 8192 || i == android.R.id.accessibilityActionScrollUp) {
                int height2 = (height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop();
                // Example: height 1000, top padding 20 and bottom 30 give a page of 950; at
                // scrollY 400 the target is max(400 - 950, 0) = 0, so u receives -scrollX and
                // -400. Already at the top, it returns false.
                int max = Math.max(nestedScrollView.getScrollY() - height2, 0);
                if (max != nestedScrollView.getScrollY()) {
                    nestedScrollView.u(0 - nestedScrollView.getScrollX(), max - nestedScrollView.getScrollY(), true);
                    return true;
                }
                return false;
            } else if (i != android.R.id.accessibilityActionScrollDown) {
                return false;
            }
        }
        int height3 = (height - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop();
        // Example: page 950, scrollY 400 and range 1200 give min(1350, 1200) = 1200, an offset of
        // 800; at scrollY 1200 nothing moves and false is returned.
        int min = Math.min(nestedScrollView.getScrollY() + height3, nestedScrollView.getScrollRange());
        if (min != nestedScrollView.getScrollY()) {
            nestedScrollView.u(0 - nestedScrollView.getScrollX(), min - nestedScrollView.getScrollY(), true);
            return true;
        }
        return false;
    }
}
