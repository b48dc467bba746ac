package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import tw.torrevex.Environment;
import tw.torrevex.ZhuYinIME;
import tw.torrevex.core.engine.Candidate;
import tw.torrevex.core.state.EventData;
import tw.torrevex.core.state.StateMachine;
import tw.torrevex.view.VerticalViewPager;

/**
 * A view that draws one page of candidates.
 */
public final class CandidatePageView extends View {

    /** The {@link CandidateLayoutState} to which this view belongs. */
    public final CandidateLayoutState layoutState;

    /** The page of candidates to be drawn by this view. */
    public final int pageIndex;
    
    /**
     * Constructs a new {@code CandidatePageView}.
     *
     * @param state the {@link CandidateLayoutState} to which this view belongs
     * @param context the context used to create this view
     * @param pageIndex the 0-based index of the candidate page to draw
     */
    public CandidatePageView(final CandidateLayoutState state, final Context context,
            final int pageIndex) {
        super(context);
        
        this.layoutState = state;
        this.pageIndex = pageIndex;
        
        setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Views are equal when they draw the same page index; the layout state is not compared.
     * hashCode returns the index to match.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object == null || getClass() != object.getClass()) {
            return false;
        } else {
            CandidatePageView rhs = (CandidatePageView) object;
            return pageIndex == rhs.pageIndex;
        }
    }
    
    @Override
    public int hashCode() {
        return pageIndex;
    }
    
    /**
     * Lays out this page's candidates, records where the page starts and ends in the shared lists,
     * and draws it. Pages must be drawn in index order, because a new page starts right after the
     * previous page's recorded end.
     */
    @Override
    public void onDraw(final Canvas canvas) {
        final CandidateLayoutState state = layoutState;

        // Make sure the shared state is ready before drawing.
        state.prepare();

        final RectF downArrowBounds = state.downArrowBounds;
        final RectF upArrowBounds = state.upArrowBounds;
        final VerticalViewPager viewPager = state.viewPager;
        final Rect textBounds = state.textBounds;
        final ArrayList<Integer> pageEnds = state.pageEnds;
        final ArrayList<Integer> pageStarts = state.pageStarts;
        final Paint paint = state.textPaint;

        // This is the full width from getWidth(); the arrow boxes are placed against this right
        // edge.
        final int viewWidth = getWidth();
        final int viewHeight = getHeight();

        // Fit the background to the view bounds.
        state.background.setBounds(0, 0, viewWidth, viewHeight);
        state.background.draw(canvas);
        
        final List<Candidate> candidates = state.candidates;
        if (candidates == null || candidates.isEmpty()) {
            return;
        }

        // Use the resources to prepare the sizes and other "layout" parameters.
        final float secondaryTextSize = Environment.getInstance().getCandidateTextSize();
        // The main text is 7/6 of the secondary size, e.g. 36 gives 42.
        final float mainCandidateSize = secondaryTextSize * 7 / 6;
        paint.setTextSize(mainCandidateSize);
        state.descent = paint.descent();

        // One wide character's bounds set the height and padding units for every row.
        paint.getTextBounds("\u8d85"/* 超 */, 0, 1, textBounds);
        state.textHeight = textBounds.height();

        // Padding is 28% of the glyph width. For a width of 40, each side gets 11.2, and the arrow
        // box is 40 + 22.4 = 62.4 wide.
        float horizontalPadding = textBounds.width() * 28 / 100;

        state.verticalPadding = state.textHeight * 28 / 100;
        state.arrowWidth = textBounds.width() + (horizontalPadding * 2);
        
        // Integer division then spreads the leftover height. For example, a height of 300 and a
        // natural row of 56 give 5 rows, each stretched to 60.
        state.rowHeight = state.verticalPadding * 2.0f + state.textHeight;
        // Compute how many rows fit into the available height.
        final int nRowsToDraw = Math.max(1, viewHeight / (int) state.rowHeight);
        // Spread the available height evenly over the rows.
        state.rowHeight = viewHeight / nRowsToDraw;
        
        // The secondary text is drawn in a smaller font.
        state.secondaryPaint.setTextSize(secondaryTextSize / 3.0f);
        // Truncated to whole pixels, e.g. a secondary size of 36 gives 13.
        state.baselineOffset = (int) (secondaryTextSize / 3.0f + 1.0f);

        if (state.borderColor != 0) {
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(0, 0, state.arrowWidth, state.rowHeight, paint);
        }

        int rightBoundary = viewWidth;
        
        // The first row starts to the right of the box at its left edge.
        float currentPageWidth = state.arrowWidth;
        float rowY = 0;
        int row = 0;

        // Init the start/end page lists if necessary.
        if ((pageStarts.isEmpty())) {
            // Add a dummy page which is zero candidates long.
            pageStarts.add(0);
            pageEnds.add(0);
        }

        // A page can be laid out only after every earlier page has been. Only its predecessor's
        // end is known.
        if (pageIndex > pageStarts.size()) {
            return;
        }

        // Here pageIndex equals the list size, so a new page is appended. Its end starts equal to
        // its start and is corrected once the loop finishes.
        if (pageIndex > 0 && pageIndex >= pageStarts.size()) {
            // This is a new page to render.  Use the candidate after the last candidate
            // from the previous page.
            final int startCandidate = pageEnds.get(pageIndex - 1);
            pageStarts.add(startCandidate + 1);
            pageEnds.add(startCandidate + 1);
        }

        // Rows from this index on leave room for the page arrows.
        final int lastRowIndex = nRowsToDraw - 4;
        
        // With exactly four rows, the arrow column takes room from the first row on. With six
        // rows, it starts at row 2.
        if (lastRowIndex == 0) {
            rightBoundary -= state.arrowWidth;
        }

        int startCandidateIndex = pageStarts.get(pageIndex);

        // Start drawing the page.
        int index = startCandidateIndex;
        // Runs until the candidates run out or all rows are full. Afterwards index is the first
        // candidate not on this page.
        for (; ; index++) {
            // Candidate currently being iterated.
            Candidate candidate;

            // For an ArrayList, an index past the end is treated as the end of the candidates
            // rather than calling get.
            if (!(state.candidates.getClass().equals(ArrayList.class)
                    && index >= state.candidates.size())) {
                candidate = state.candidates.get(index);
            } else {
                candidate = null;
            }

            if (candidate == null) {
                if (index == 0) {
                    // There are no candidates at all.
                    pageStarts.clear();
                    pageEnds.clear();
                    state.setTotalPageCount(0);
                } else if (index == pageStarts.get(pageIndex)) {
                    // This page has no candidates, so drop it.
                    pageStarts.remove(pageStarts.size() - 1);
                    pageEnds.remove(pageEnds.size() - 1);
                    state.setTotalPageCount(pageStarts.size());
                    return;
                }
                // Records the last drawn index. A list of 10 candidates ends at 9.
                pageEnds.set(pageIndex, index - 1);
                state.setTotalPageCount(pageStarts.size());
                break;
            }

            // The cell width is the text width plus padding on both sides.
            final float candidateWidth = paint.measureText(candidate.getDisplayText().toString())
                    + horizontalPadding * 2;
            // Wrap to the next row when the candidate does not fit.
            if (currentPageWidth + candidateWidth > rightBoundary) {
                // A candidate that starts the row is kept on it even if it is too wide.
                final boolean isWideCandidate = startCandidateIndex == index;
                // A candidate that alone overflows an empty row gets the whole row, and the next
                // row starts after it.
                if (isWideCandidate) {
                    candidate.left = currentPageWidth;
                    candidate.top = rowY;
                    candidate.width = candidateWidth;
                    candidate.height = state.rowHeight;
                }
                row++;
                rowY += state.rowHeight;
                // When no rows are left, the loop stops and the candidate that did not fit becomes
                // the first one of the next page.
                if (row < nRowsToDraw) {
                    final int endCandidate = (isWideCandidate ? startCandidateIndex : index - 1);
                    state.drawPage(canvas, startCandidateIndex, endCandidate, rightBoundary,
                            mainCandidateSize);
                    // From this row on, leave room for the page arrows.
                    if (row == lastRowIndex) {
                        // Rows from lastRowIndex on are narrower by one arrow width.
                        rightBoundary -= state.arrowWidth;
                    }
                    // Reset for the next row.
                    currentPageWidth = 0;
                    startCandidateIndex = (isWideCandidate ? index + 1 : index);
                } else {
                    // The candidate that did not fit starts the next page.
                    state.setTotalPageCount(Math.max(state.pageCount, pageIndex + 2));
                    break;
                }
                // The wide candidate is already placed, so the normal placement below is skipped.
                if (isWideCandidate) {
                    continue;
                }
            }

            // Assign coordinates to candidates. Normal case.
            candidate.left = currentPageWidth;
            candidate.top = rowY;
            candidate.width = candidateWidth;
            candidate.height = state.rowHeight;
            
            // Compute the width of the currently drawn line.
            currentPageWidth += candidateWidth;
        }

        // Display any left over candidates.
        final int lastCandidateOnThePage = index - 1;
        // The next page starts at this index + 1.
        pageEnds.set(pageIndex, lastCandidateOnThePage);
        // Skips drawing a row that received no candidates.
        if (startCandidateIndex <= lastCandidateOnThePage) {
            state.drawPage(canvas, startCandidateIndex, lastCandidateOnThePage, rightBoundary,
                    mainCandidateSize);
        }

        // The buttons follow the pager's current item, not this view's pageIndex.
        boolean showUpdownButtons = (viewPager.getCurrentItem() > 0);
        boolean showDownButton = (state.pageCount - 1 != viewPager.getCurrentItem());

        // This method only hides the button; it never makes it visible again.
        if (!showDownButton) {
            state.nextButton.setVisibility(GONE);
        }

        // Draw arrows if a border is specified and at least one of the page up/down arrows
        // needs to be used.
        final int borderColor = state.borderColor;
        if (borderColor != 0 && (showUpdownButtons || showDownButton)) {
            // Each arrow box is two rows tall, and together they fill the bottom four rows. With a
            // row height of 60 and lastRowIndex 2, up spans 120–240 and down spans 240–360.
            upArrowBounds.left = viewWidth - state.arrowWidth;
            upArrowBounds.right = viewWidth;
            upArrowBounds.top = lastRowIndex * state.rowHeight;
            upArrowBounds.bottom = upArrowBounds.top + 2 * state.rowHeight;
            downArrowBounds.left = upArrowBounds.left;
            downArrowBounds.right = viewWidth;
            downArrowBounds.top = upArrowBounds.bottom;
            downArrowBounds.bottom = downArrowBounds.top + 2 * state.rowHeight;
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(borderColor);
            canvas.drawRect(upArrowBounds, paint);
            canvas.drawRect(downArrowBounds, paint);
        }
    }

    /**
     * Hit-tests against the bounds stored by the last onDraw, covering only this page's recorded
     * candidate range.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final int x = (int) event.getX() - getPaddingLeft();
        final int y = (int) event.getY();

        final CandidateLayoutState state = layoutState;

        // y within collection of rows. Add any needed offset.
        int yWithinCollectionOfRows = y + state.scrollOffset;

        final ArrayList<Integer> pageEnds = state.pageEnds;
        final ArrayList<Integer> pageStarts = state.pageStarts;

        int offsetY = yWithinCollectionOfRows - getPaddingTop();

        final int action = event.getAction();
        boolean isHandled = false;
        if (action != MotionEvent.ACTION_OUTSIDE && pageIndex < pageStarts.size()
                && pageIndex < pageEnds.size()) {
            // Only handle pages that have data.
            Candidate hitCandidate = null;
            int from = pageStarts.get(pageIndex);
            // A start of -1 marks a page with no range to test.
            if (from != -1) {
                final int to = pageEnds.get(pageIndex);
                outer: for (; from <= to; from++) {
                    Candidate candidate;
                    // An index past the end of the list ends the search, the same as a null entry.
                    try {
                        candidate = state.candidates.get(from);
                    } catch (final IndexOutOfBoundsException exception) {
                        candidate = null;
                    }
                    if (candidate == null) {
                        hitCandidate = candidate;
                        break outer;
                    } else {
                        final float endX = candidate.left + candidate.width;
                        if (candidate.left <= x && x <= endX) {
                            final float followingY = candidate.top
                                    + candidate.height;
                            if (candidate.top <= offsetY && offsetY <= followingY) {
                                hitCandidate = candidate;
                                break;
                            }
                        }
                    }
                }
            }

            // Updated on every event, and cleared when nothing is hit.
            state.pressedCandidate = hitCandidate;

            if (hitCandidate != null) {
                if (action == MotionEvent.ACTION_UP) {
                    ZhuYinIME.getInstance().onSpecialKeyPress();

                    // The hit candidate becomes the drop-down's selection, which event 9 picks.
                    state.dropDown.selectedCandidate = hitCandidate;
                    state.dropDown.highlighted = hitCandidate;
                    StateMachine.instance.dispatch(new EventData(9, 0));
                    return true;
                } else if (action == MotionEvent.ACTION_DOWN
                        || action == MotionEvent.ACTION_MOVE) {
                    // Returning true for DOWN keeps the rest of the gesture coming to this view. A
                    // miss returns false, and then no further events of that gesture arrive.
                    isHandled = true;
                }
            }
        }
        return isHandled;
    }
}
