/*
 * Attached to an emoji page; it reaches the keyboard through the pager adapter and drops its
 * pending emoji when the user starts dragging.
 */
package unnamed;

import android.widget.AbsListView;

/**
 * Scrolling an emoji page drops the emoji waiting for its second tap, which may scroll away.
 */
public final class EmojiScrollListener implements AbsListView.OnScrollListener {
    public final EmojiPagerAdapter adapter;

    public EmojiScrollListener(EmojiPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the start of a finger drag counts; fling and idle states leave the pending emoji
        // alone.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            adapter.keyboard.cancelPending();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
