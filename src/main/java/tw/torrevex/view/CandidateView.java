/*
 * Draws the candidate row and maps touches and digit keys to entries. setCandidates resets the
 * scroll position and the selection. onDraw then walks the entries from firstVisible, measures
 * each with 12dp of padding on both sides, and records their left edges in lefts so entryAt and
 * onTouchEvent can map an x position back to an entry. The paging methods work out page boundaries
 * from the same width measure. All list access goes through getEntry, which turns a missing or
 * failing index into null.
 */
package tw.torrevex.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

import tw.torrevex.Environment;
import tw.torrevex.ZhuYinIME;
import tw.torrevex.android.Tool;
import tw.torrevex.core.R;
import tw.torrevex.core.engine.Candidate;
import tw.torrevex.core.state.EventData;
import tw.torrevex.core.state.StateMachine;
import tw.torrevex.preference.KeyboardTheme;
import tw.torrevex.preference.ZhuYinIMESettings;

import unnamed.DialogClickListener;
import unnamed.KeyboardGestureListener;

/**
 * The candidate strip: one row of candidates drawn left to right. selectedCandidate is the one
 * that space, Enter or a tap picks; highlighted is the one keyboard navigation points at. The
 * candidate list may load lazily, so only the entries that fit on the strip are read.
 */
public class CandidateView extends View {
    /**
     * Cap on the entries drawn or measured for one page; lefts holds one edge more than this.
     */
    public static final int MAX_VISIBLE = 30;

    public ZhuYinIME ime;
    public Candidate selectedCandidate;
    public Candidate highlighted;
    /** The options of a long-pressed candidate are open; the touch that opened them picks nothing. */
    public boolean showingDialog;
    /** The touch is a vertical fling across the strip, which picks nothing. */
    public boolean verticalFlingDetected;

    public List<Candidate> candidates;
    private int firstVisible;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * lefts[i] to lefts[i + 1] spans the i-th drawn entry; only the first visibleCount + 1 values
     * belong to the latest draw.
     */
    private final float[] lefts = new float[MAX_VISIBLE + 1];
    /**
     * Set by onDraw; it is 0 until the first draw, so touches find no entry before then.
     */
    private int visibleCount;

    public CandidateView(Context context) {
        this(context, null);
    }

    public CandidateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(Environment.getInstance().getCandidateTextSize());
        gestureDetector = new GestureDetector(context, new KeyboardGestureListener(this, (byte) 0));
    }

    private final GestureDetector gestureDetector;

    /** Asks whether the candidate is to be removed from the user dictionary. */
    public void showCandidateOptions(Candidate candidate) {
        // Set before the dialog shows so the lift that ends this touch picks nothing; cancel and
        // dismissal clear it, and the OK button is left to DialogClickListener.
        showingDialog = true;
        AlertDialog dialog = new AlertDialog.Builder(getContext(), android.R.style.Theme_Material_Dialog)
                .setMessage(getContext().getString(R.string.delete_user_phrase, candidate.candidate))
                .setPositiveButton(R.string.ok, new DialogClickListener(this, candidate, (byte) 0))
                .setNegativeButton(R.string.cancel, (d, which) -> showingDialog = false)
                .setOnCancelListener(d -> showingDialog = false)
                .create();
        // The dialog belongs to the keyboard's window.
        Window window = dialog.getWindow();
        // The dialog takes this view's window token and the attached-dialog type; without a token
        // the window manager refuses to add the window.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.token = getWindowToken();
        attributes.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        window.setAttributes(attributes);
        // FLAG_ALT_FOCUSABLE_IM keeps the dialog from becoming a target of the input method.
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.show();
    }

    private Candidate entryAt(float x) {
        // Uses the edges from the last draw, so it agrees with what is on screen.
        for (int i = 0; i < visibleCount; i++) {
            if (x >= lefts[i] && x < lefts[i + 1]) {
                return getEntry(firstVisible + i);
            }
        }
        return null;
    }

    /**
     * Shows the list; selectedIndex is the entry that becomes selectedCandidate, -1 for none. A
     * null list clears the strip.
     */
    public void setCandidates(int selectedIndex, List candidates) {
        this.candidates = candidates;
        firstVisible = 0;
        highlighted = null;
        // A selectedIndex past the end of the list also leaves no selection.
        selectedCandidate = selectedIndex >= 0 && candidates != null ? getEntry(selectedIndex) : null;
        requestLayout();
        invalidate();
        // The container is told about the new list so it can update its visibility.
        if (getParent() instanceof CandidateViewContainer) {
            ((CandidateViewContainer) getParent()).updateVisibility();
        }
    }

    public int getFirstVisibleWordIdx() {
        return firstVisible;
    }

    private float entryWidth(Candidate candidate) {
        // The same width onDraw uses: the text plus 12dp on each side.
        return paint.measureText(candidate.getDisplayText().toString()) + Tool.dpToPx(12) * 2;
    }

    /** Width of the candidates from the first visible one, up to the strip's width; 0 when empty. */
    public int getContentSize() {
        float width = 0;
        // Stops at MAX_VISIBLE entries or once the strip's width is reached, so the result can
        // pass the width by part of one entry; before layout the width is 0 and the check is
        // skipped.
        for (int i = firstVisible; i < firstVisible + MAX_VISIBLE; i++) {
            Candidate candidate = getEntry(i);
            // An entry without candidate text ends the count, as it ends drawing.
            if (candidate == null || candidate.candidate == null) {
                break;
            }
            width += entryWidth(candidate);
            if (getWidth() > 0 && width >= getWidth()) {
                break;
            }
        }
        return (int) width;
    }

    /** Index of the first entry that does not fit when the strip starts at first. */
    private int pageEnd(int first) {
        float width = 0;
        int i = first;
        // If all MAX_VISIBLE entries fit, the result is first + MAX_VISIBLE.
        for (; i < first + MAX_VISIBLE; i++) {
            Candidate candidate = getEntry(i);
            if (candidate == null) {
                break;
            }
            width += entryWidth(candidate);
            // The first entry always counts even if it is wider than the strip, so a page is never
            // empty. Example: width 300 and entries of 120 from first = 4 give totals 120, 240 and
            // 360; 360 > 300 at i = 6, so 6 is returned.
            if (width > getWidth() && i > first) {
                break;
            }
        }
        return i;
    }

    /** The next page starts with the first entry that did not fit; nothing happens on the last. */
    public void scrollNextPage() {
        int next = pageEnd(firstVisible);
        // On the last page no entry follows its end, and the position stays.
        if (getEntry(next) != null) {
            firstVisible = next;
            invalidate();
        }
    }

    /** Back to the page that ends just before the first visible entry. */
    public void scrollPrevPage() {
        float width = 0;
        int start = firstVisible;
        // Walks back from firstVisible, adding widths until they pass the strip's width; the entry
        // that overflows is left out unless it is the only one. Example: width 300, firstVisible 6
        // and earlier entries of 120 give start 5 (120), then 4 (240), then 360 > 300 stops at 4.
        while (start > 0) {
            width += entryWidth(getEntry(start - 1));
            if (width > getWidth() && start < firstVisible) {
                break;
            }
            start--;
        }
        firstVisible = start;
        invalidate();
    }

    public void scrollToStart() {
        firstVisible = 0;
        invalidate();
    }

    public void scrollToEnd() {
        int start = firstVisible;
        // Steps one page at a time until no entry follows a page's end, reading the list all the
        // way to its end; next > start stops a page that makes no progress.
        for (int next = pageEnd(start); getEntry(next) != null && next > start; next = pageEnd(start)) {
            start = next;
        }
        firstVisible = start;
        invalidate();
    }

    /** Clears the strip and puts the keyboard away. */
    public void closeCandidates() {
        // A null list clears the selection and updates the container.
        setCandidates(-1, null);
        if (ime != null) {
            // requestHideSelf(0) asks the input method service to hide its window.
            ime.requestHideSelf(0);
        }
    }

    public List getCandidates() {
        return candidates;
    }

    public Candidate getSelectedCandidate() {
        return selectedCandidate;
    }

    /**
     * The candidate a digit key picks: '1'..'9' are the first to ninth visible entries and '0' the
     * tenth.
     */
    public Candidate getCandidate(int digit) {
        // Example: '3' gives position 2 and '0' gives 9. The entry must also lie on the current
        // page, so on a page of four entries '5' gives null.
        int position = digit == '0' ? 9 : digit - '1';
        if (position < 0 || position > 9 || firstVisible + position >= pageEnd(firstVisible)) {
            return null;
        }
        return getEntry(firstVisible + position);
    }

    public boolean hasCandidate(int digit) {
        return getCandidate(digit) != null;
    }

    public Candidate getEntry(int index) {
        if (candidates == null || index < 0) {
            return null;
        }
        // Candidate lists load lazily and report their size only as far as they have loaded, so
        // the entry is asked for directly; past the end a list gives null or throws.
        try {
            return candidates.get(index);
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is 2.2 times the text size, within what the parent allows; 20px text gives
        // 44px. The width always takes the full offered size.
        int height = (int) (paint.getTextSize() * 2.2f);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without settings, fixed fallback colours are used and nothing is drawn behind the
        // selection.
        KeyboardTheme theme = ZhuYinIMESettings.instance == null ? null : ZhuYinIMESettings.instance.keyboardTheme;
        int textColor = theme == null ? 0xFFE0E0E0 : theme.getIconColor();
        int selectedColor = theme == null ? 0xFFFFFFFF : theme.selectedCandidateTextColor;
        int forecastColor = theme == null ? 0xFF64B5F6 : theme.forecastingCandidateTextColor;
        Drawable selectedBackground = theme == null ? null : theme.selectedCandidateBackground;
        float gap = Tool.dpToPx(12);
        float x = 0;
        // Centres the text: ascent is negative, so the middle of the ascent to descent box falls
        // at half the height.
        float baseline = (getHeight() - paint.ascent() - paint.descent()) / 2;
        visibleCount = 0;
        lefts[0] = 0;
        // Draws until the strip is full or MAX_VISIBLE entries are done; the last entry may be cut
        // off at the right edge, and its right end still goes into lefts.
        for (int i = firstVisible; visibleCount < MAX_VISIBLE && x < getWidth(); i++) {
            Candidate candidate = getEntry(i);
            if (candidate == null || candidate.candidate == null) {
                break;
            }
            String text = candidate.getDisplayText().toString();
            float width = paint.measureText(text) + gap * 2;
            // The selected and the highlighted entry are drawn alike.
            boolean selected = candidate == selectedCandidate || candidate == highlighted;
            if (selected && selectedBackground != null) {
                selectedBackground.setBounds((int) x, 0, (int) (x + width), getHeight());
                selectedBackground.draw(canvas);
            }
            // Forecasting entries get their own colour only when they are neither selected nor
            // highlighted.
            paint.setColor(selected ? selectedColor : candidate.forecasting ? forecastColor : textColor);
            canvas.drawText(text, x + gap, baseline, paint);
            x += width;
            lefts[++visibleCount] = x;
        }
    }

    /**
     * A tap on an entry selects it and picks it through the state machine, as Enter does; a long
     * press offers to forget a learned one.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each gesture starts with the fling flag cleared.
            verticalFlingDetected = false;
            // the pressed entry is selected, so that a long press offers to forget it
            Candidate pressed = entryAt(event.getX());
            if (pressed != null) {
                selectedCandidate = pressed;
            }
        }
        // Fed every event so it can recognise long presses and flings; either one makes the lift
        // below pick nothing.
        gestureDetector.onTouchEvent(event);
        // Only a lift picks; every event is consumed so the strip keeps receiving the whole
        // gesture.
        if (event.getAction() != MotionEvent.ACTION_UP || showingDialog || verticalFlingDetected) {
            return true;
        }
        for (int i = 0; i < visibleCount; i++) {
            if (event.getX() >= lefts[i] && event.getX() < lefts[i + 1]) {
                Candidate candidate = getEntry(firstVisible + i);
                if (candidate != null) {
                    selectedCandidate = candidate;
                    highlighted = candidate;
                    if (StateMachine.instance != null) {
                        // The state machine does the pick; the selection is set first so it is in
                        // place when the event is handled.
                        StateMachine.instance.dispatch(new EventData(9, 0));
                    }
                }
                // The first span that contains x ends the search, whether or not an entry exists
                // there.
                break;
            }
        }
        return true;
    }
}
