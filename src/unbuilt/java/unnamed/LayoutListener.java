/*
 * Reacts to a global layout pass for one of several targets, chosen by the type byte. Popups are
 * reshown while their anchor stays visible and dismissed otherwise; the tab strip is padded and
 * its current tab is marked; the spinner's popup is updated. The tab-strip and spinner cases
 * unregister the listener, so they run once, while the popup cases stay registered and run again
 * on every layout.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;

import tw.torrevex.core.R;

/**
 * Global layout listener shared by several popups, a spinner and the tab strip; the type byte
 * selects which target is updated when the layout changes.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final byte type;
    public final Object target;

    public LayoutListener(Object target, byte type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        byte type = this.type;
        Object target = this.target;

        // Types 0 to 3 each pick a target class, and any other value treats the target as a
        // StandardPopup, so the target's class must match the type or the cast fails.
        switch (type) {
            default:
                StandardPopup standardPopup = (StandardPopup) target;
                MenuPopup menuPopup = standardPopup.popup;
                // Only a showing, non-modal popup is touched; a modal one is left as it is.
                if (standardPopup.isShowing() && !menuPopup.modal) {
                    // Keep the popup only while its anchor is shown
                    View shownAnchor = standardPopup.shownAnchorView;
                    if (shownAnchor != null && shownAnchor.isShown()) {
                        menuPopup.show();
                    } else {
                        standardPopup.dismiss();
                    }
                }
                break;
            case 3:
                PagerSlidingTabStrip pagerSlidingTabStrip = (PagerSlidingTabStrip) target;
                ViewGroup tabsContainer = pagerSlidingTabStrip.a;
                View tabView = tabsContainer.getChildAt(0);

                // Removed first, so the setup below runs for a single layout pass.
                pagerSlidingTabStrip.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (pagerSlidingTabStrip.y) {
                    // Same padding on both sides, centring the first tab
                    int halfTabWidth = tabView.getWidth() / 2;
                    pagerSlidingTabStrip.v = pagerSlidingTabStrip.w =
                            (pagerSlidingTabStrip.getWidth() / 2) - halfTabWidth;
                }

                pagerSlidingTabStrip.setPadding(
                        pagerSlidingTabStrip.v,
                        pagerSlidingTabStrip.getPaddingTop(),
                        pagerSlidingTabStrip.w,
                        pagerSlidingTabStrip.getPaddingBottom());
                // Set only while it is still zero, as half the strip width minus the left padding:
                // 400/2 - 150 = 50.
                if (pagerSlidingTabStrip.C == 0) {
                    pagerSlidingTabStrip.C =
                            (pagerSlidingTabStrip.getWidth() / 2) - pagerSlidingTabStrip.v;
                }

                pagerSlidingTabStrip.h = pagerSlidingTabStrip.f.getCurrentItem();
                pagerSlidingTabStrip.i = 0f;

                pagerSlidingTabStrip.b(pagerSlidingTabStrip.h, 0);

                int i = 0;
                for (int size = pagerSlidingTabStrip.g; i < size; i++) {
                    tabView = tabsContainer.getChildAt(i);

                    // The current tab's title view is marked selected when present; every other
                    // tab is passed to c.
                    if (i == pagerSlidingTabStrip.h) {
                        if (tabView != null) {
                            View textView = tabView.findViewById(R.id.psts_tab_title);

                            if (textView != null) {
                                textView.setSelected(true);
                            }
                        }

                    } else {
                        PagerSlidingTabStrip.c(tabView);
                    }
                }
                break;
            case 2:
                CascadingPopup popup = ((CascadingPopup) target);

                if (!popup.isShowing()) {
                    return;
                }

                ArrayList<CascadingMenuEntry> dropDownList = popup.shownMenus;

                // Only the first shown menu's window is checked for modality; when the anchor is
                // visible, every shown menu window is reshown.
                if (dropDownList.size() > 0 && !((CascadingMenuEntry) dropDownList.get(0)).window.modal) {
                    // Make sure the anchor view is shown
                    View anchorView = popup.shownAnchorView;
                    if (anchorView == null || !anchorView.isShown()) {
                        popup.dismiss();
                    } else {
                        for (CascadingMenuEntry listPopupWindow : dropDownList) {
                            listPopupWindow.window.show();
                        }
                    }
                }
                break;
            case 1:
                DropdownPopup popupWindow = (DropdownPopup) target;

                View anchorView2 = popupWindow.anchorView;
                // getGlobalVisibleRect returns false when no part of the anchor is visible, so a
                // detached or hidden anchor dismisses the popup.
                if (anchorView2.isAttachedToWindow() && anchorView2.getGlobalVisibleRect(popupWindow.visibleRect)) {
                    // Update position to match the new anchor's window position
                    popupWindow.updatePosition();
                    // And show
                    popupWindow.show();
                } else {
                    popupWindow.dismiss();
                }
                break;
            case 0:
                androidx.appcompat.widget.b spinner = (androidx.appcompat.widget.b) target;

                if (!spinner.getInternalPopup().b()) {
                    spinner.f.m(spinner.getTextDirection(), spinner.getTextAlignment());
                }

                ViewTreeObserver vto = spinner.getViewTreeObserver();
                if (vto != null) {
                    vto.removeOnGlobalLayoutListener(this);
                }
        }
    }
}
