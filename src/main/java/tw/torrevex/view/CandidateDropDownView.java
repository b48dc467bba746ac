/*
 * Builds the expanded candidate popup: a VerticalViewPager whose adapter creates one
 * CandidatePageView per page from the shared CandidateLayoutState, with close, up and down buttons
 * laid over it. setCandidates clears that shared state, sets the icons again and rebuilds the
 * pages. The page views fill content's page bookkeeping as they lay out, and onMeasure later sizes
 * the buttons from the row height and arrow width they record. The pager grows one page at a time
 * as pages report where they end.
 */
package tw.torrevex.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import tw.torrevex.core.engine.Candidate;
import tw.torrevex.preference.KeyboardTheme;
import tw.torrevex.preference.ZhuYinIMESettings;

import unnamed.CandidateLayoutState;
import unnamed.CandidatePageView;

/**
 * The expanded candidate list shown over the keyboard in a PopupWindow: pages of candidates one
 * above the other, with buttons for the previous and next page and one that folds the list away.
 * selectedCandidate is the entry a pick takes, highlighted the one keyboard navigation points at.
 */
public class CandidateDropDownView extends FrameLayout {
    public final PopupWindow popup;
    /**
     * Layout state shared with every page; it links back to this view, the pager and the next
     * button so the pages can reach them.
     */
    public final CandidateLayoutState content = new CandidateLayoutState();
    public final VerticalViewPager pager;
    public final ImageView upButton;
    public final ImageView downButton;
    public final ImageView closeButton;
    public Candidate selectedCandidate;
    public Candidate highlighted;
    public View parentView;

    public CandidateDropDownView(Context context, PopupWindow popup) {
        super(context);
        this.popup = popup;
        content.dropDown = this;
        pager = new VerticalViewPager(context);
        content.viewPager = pager;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Without a list there are no pages.
                if (content.candidates == null) {
                    return 0;
                }
                // One page more than laid out while candidates follow the last laid-out one.
                int count = Math.max(content.pageCount, 1);
                // Example: two pages laid out with pageEnds [11, 23], pageCount 2 and an entry at
                // 24 give 3 pages, so the pager can move on and the new page lays itself out; at
                // the list's end the count stays 2.
                int lastEnd = content.pageEnds.isEmpty() ? -1 : content.pageEnds.get(content.pageEnds.size() - 1);
                return lastEnd >= 0 && entry(lastEnd + 1) != null && count == content.pageEnds.size() ? count + 1 : count;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new CandidatePageView(content, getContext(), position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so a
                // new list never shows page views built for the old one.
                return POSITION_NONE;
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.VERTICAL);
        closeButton = new ImageView(context);
        upButton = new ImageView(context);
        downButton = new ImageView(context);
        content.nextButton = downButton;
        // 48dp in pixels, the buttons' size until a page has measured its rows.
        int size = (int) (context.getResources().getDisplayMetrics().density * 48);
        addView(closeButton, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        buttons.addView(upButton, size, size);
        buttons.addView(downButton, size, size);
        addView(buttons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        closeButton.setOnClickListener(v -> popup.dismiss());
        // a page drawn as the last one hides 下頁; a page up has a next page again
        upButton.setOnClickListener(v -> {
            downButton.setVisibility(VISIBLE);
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        });
        downButton.setOnClickListener(v -> pager.setCurrentItem(pager.getCurrentItem() + 1));
    }

    /**
     * Once a page has laid out its rows, the buttons take the boxes the pages leave for them: the
     * fold button the one before the first row's entries, up and down two rows each at the end of
     * the last four rows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Until a page has measured a row, the buttons keep their 48dp boxes.
        if (content.rowHeight > 0) {
            box(closeButton, 1);
            box(upButton, 2);
            box(downButton, 2);
            // The column holding up and down spans four rows, so its two two-row buttons fill it.
            box((View) upButton.getParent(), 4);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void box(View button, int rows) {
        button.getLayoutParams().width = (int) content.arrowWidth;
        // rowHeight is cut to whole pixels before it is multiplied, so a 40.6px row gives 80px for
        // two rows.
        button.getLayoutParams().height = (int) content.rowHeight * rows;
    }

    private Candidate entry(int index) {
        // Any runtime exception from get, such as for an index past the end, counts as no entry.
        try {
            return content.candidates.get(index);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public Candidate getSelectedCandidate() {
        return selectedCandidate;
    }

    /**
     * A null list empties the view; the first entry becomes the selection and the first page is
     * shown.
     */
    public void setCandidates(List candidates) {
        // content is cleared first so pages built for the new list don't reuse the old page ends.
        content.reset();
        content.candidates = candidates;
        selectedCandidate = null;
        highlighted = null;
        if (candidates != null) {
            selectedCandidate = entry(0);
        }
        // The icons are set again on every list, so a changed keyboard theme shows the next time
        // candidates arrive.
        KeyboardTheme theme = ZhuYinIMESettings.instance.keyboardTheme;
        int iconColor = theme.getIconColor();
        closeButton.setImageDrawable(KeyboardTheme.getIconDrawable(theme.upScrollIcon, iconColor));
        upButton.setImageDrawable(KeyboardTheme.getIconDrawable(theme.pageUpIcon, iconColor));
        downButton.setImageDrawable(KeyboardTheme.getIconDrawable(theme.pageDownIcon, iconColor));
        // The last page of the previous list may have hidden the down button.
        downButton.setVisibility(VISIBLE);
        pager.getAdapter().notifyDataSetChanged();
        // Goes to the first page without animation, because the old pages have just been thrown
        // away.
        pager.setCurrentItem(0, false);
    }
}
