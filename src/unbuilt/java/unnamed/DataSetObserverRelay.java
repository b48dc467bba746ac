/*
 * Forwards DataSetObserver callbacks to one target object, casting it according to the kind byte
 * fixed at construction. For kinds other than 0, onChanged and onInvalidated make the same call on
 * the target. Kind 0 re-shows the w12 on change only while its z is showing, and dismisses it on
 * invalidation. A target whose type doesn't match kind fails with ClassCastException on the first
 * callback.
 */
package unnamed;

import android.database.DataSetObserver;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import tw.torrevex.view.VerticalViewPager;

public final class DataSetObserverRelay extends DataSetObserver {
    public final Object target;
    // Selects the type of target: 0 popup, 1 tab layout, 2 vertical pager, otherwise pager
    public final byte kind;

    public DataSetObserverRelay(Object obj, byte task) {
        this.kind = task;
        this.target = obj;
    }

    @Override
    public final void onChanged() {
        switch (kind) {
            case 0:
                w12 popupWindowHolder = (w12) this.target;
                // Re-showing only when already showing means a data change never opens a hidden
                // one.
                if (popupWindowHolder.z.isShowing()) {
                    popupWindowHolder.show();
                    return;
                }
                return;
            case 1:
                ((TabLayout) this.target).h();
                return;
            case 2:
                ((VerticalViewPager) this.target).dataSetChanged();
                return;
            // Any kind other than 0, 1 or 2 lands here, so the target must then be a ViewPager.
            default:
                ((ViewPager) this.target).e();
                return;
        }
    }

    @Override
    public final void onInvalidated() {
        switch (kind) {
            case 0:
                ((w12) this.target).dismiss();
                return;
            case 1:
                ((TabLayout) this.target).h();
                return;
            case 2:
                ((VerticalViewPager) this.target).dataSetChanged();
                return;
            default:
                ((ViewPager) this.target).e();
                return;
        }
    }
}
