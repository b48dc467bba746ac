/*
 * Watches the raw touches on an emoji page and reaches the keyboard through the pager adapter,
 * reacting only to a cancelled gesture.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on an emoji page that the pager takes over to turn the page (the page sees it
 * cancelled) drops the emoji waiting for its second tap. The page handles every touch itself.
 */
public final class EmojiTouchListener implements View.OnTouchListener {
    public final EmojiPagerAdapter adapter;

    public EmojiTouchListener(EmojiPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // getActionMasked strips the pointer index, so a cancel is caught whichever finger it
        // carries.
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            adapter.keyboard.cancelPending();
        }
        return false;
    }
}
