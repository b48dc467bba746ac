/*
 * Holds the state that every page of the candidate drop-down reads and writes. prepare takes the
 * theme's colours, and reset clears the candidates and page layout before a new list. As pages are
 * drawn, their first and last candidate indexes go into pageStarts and pageEnds, and
 * setTotalPageCount tells the pager how many pages there are. drawPage paints one row of a page
 * using the positions stored on each Candidate and the shared scrollOffset.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import tw.torrevex.core.engine.Candidate;
import tw.torrevex.preference.KeyboardTheme;
import tw.torrevex.preference.ZhuYinIMESettings;
import tw.torrevex.view.CandidateDropDownView;
import tw.torrevex.view.VerticalViewPager;

/**
 * What the drop-down's pages share: the candidates, where each page starts and ends (filled in as
 * the pages are drawn, one after the other), the sizes the first page measured, and the paints.
 */
public final class CandidateLayoutState {
    public List<Candidate> candidates;
    /**
     * Entry i is the index of page i's first candidate, and the same entry in pageEnds is its
     * last.
     */
    public final ArrayList<Integer> pageStarts = new ArrayList<>();
    public final ArrayList<Integer> pageEnds = new ArrayList<>();
    public final RectF upArrowBounds = new RectF();
    public final RectF downArrowBounds = new RectF();
    public final Rect textBounds = new Rect();
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Drawable background;
    public int borderColor;
    public int textColor;
    public int selectedTextColor;
    public Drawable selectedBackground;
    public float descent;
    public float textHeight;
    public float verticalPadding;
    public float arrowWidth;
    public float rowHeight;
    public int baselineOffset;
    public int pageCount;
    /**
     * Subtracted from every candidate's top when drawing, so the row moves up as the page scrolls.
     */
    public int scrollOffset;
    /**
     * Drawn as selected, just like the drop-down's own selected candidate.
     */
    public Candidate pressedCandidate;
    public VerticalViewPager viewPager;
    public View nextButton;
    public CandidateDropDownView dropDown;

    /** Takes the colours of the current theme. */
    public void prepare() {
        // The colours are copied now, so a later theme change shows only after prepare runs again.
        KeyboardTheme theme = ZhuYinIMESettings.instance.keyboardTheme;
        background = new ColorDrawable(theme.getBackgroundColor());
        textColor = theme.getIconColor();
        selectedTextColor = theme.selectedCandidateTextColor;
        selectedBackground = theme.selectedCandidateBackground;
        borderColor = theme.superscriptHintTextColor;
    }

    /** Records how many pages the candidates fill so far, and lets the pager offer them. */
    public void setTotalPageCount(int count) {
        // The pager makes its pages anew on each notice, and a page draws again when it is made.
        if (count == pageCount) {
            return;
        }
        pageCount = count;
        if (viewPager != null) {
            // The notice is posted instead of sent at once, so the adapter is not rebuilt while a
            // page is still drawing.
            viewPager.post(() -> viewPager.getAdapter().notifyDataSetChanged());
        }
    }

    /** Draws one row of the page: the candidates start..end at the bounds layout gave them. */
    public void drawPage(Canvas canvas, int start, int end, int rightBoundary, float textSize) {
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        // end is inclusive, so start 3 and end 5 draw three candidates.
        for (int i = start; i <= end; i++) {
            Candidate candidate = candidates.get(i);
            // A null entry ends the row early, even before end.
            if (candidate == null) {
                break;
            }
            // Identity compare: only the very same Candidate object counts as selected, not an
            // equal one.
            boolean selected = candidate == pressedCandidate
                    || (dropDown != null && candidate == dropDown.selectedCandidate);
            if (selected && selectedBackground != null) {
                selectedBackground.setBounds((int) candidate.left, (int) (candidate.top - scrollOffset),
                        (int) (candidate.left + candidate.width), (int) (candidate.top - scrollOffset + candidate.height));
                selectedBackground.draw(canvas);
            }
            textPaint.setColor(selected ? selectedTextColor : textColor);
            // With top 100, scrollOffset 20, rowHeight 60 and textHeight 30, the baseline is 80 +
            // 45 = 125.
            float baseline = candidate.top - scrollOffset + (rowHeight + textHeight) / 2;
            // The text is centred in the candidate's width: left + (width - text width) / 2.
            canvas.drawText(candidate.getDisplayText().toString(), candidate.left + (candidate.width
                    - textPaint.measureText(candidate.getDisplayText().toString())) / 2, baseline, textPaint);
        }
    }

    /** Forgets the candidates and the page layout, so the pages lay out from the start. */
    public void reset() {
        // The paints, colours and measured sizes are kept, so prepare need not run again after a
        // reset.
        candidates = null;
        pageStarts.clear();
        pageEnds.clear();
        pageCount = 0;
        pressedCandidate = null;
    }
}
