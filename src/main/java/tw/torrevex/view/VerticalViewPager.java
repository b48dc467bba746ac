/*
 * Turns the horizontal ViewPager vertical without changing its paging logic. Every touch is mapped
 * into swapped, rescaled coordinates before the base class sees it, so a vertical drag reads as a
 * horizontal one. The page transformer then cancels the sideways slide and moves each page up or
 * down instead.
 */
package tw.torrevex.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages follow each other vertically: drags are read with x and y swapped, and
 * each page is moved from the side to above or below.
 */
public class VerticalViewPager extends ViewPager {
    public VerticalViewPager(Context context) {
        super(context);
        setPageTransformer(true, (View page, float position) -> {
            // Position 1 is the next page. It is shifted back left by one width and down by one
            // height, so it sits right below the current page.
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private MotionEvent swapXY(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        // Each axis is rescaled to the other's length so the point stays inside the view. With
        // width 1000 and height 2000, (100, 1500) becomes (750, 200).
        event.setLocation(event.getY() / height * width, event.getX() / width * height);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        // Swapping twice gives back the original point, (750, 200) turning back into (100, 1500),
        // so child views get the true coordinates when the pager does not intercept.
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapXY(event));
    }
}
