/*
 * Exercises the input method's candidate bar through ImeHost, which runs a ZhuYinIME on an edit
 * field, feeds it Zhuyin or hardware keys and reads back the field text and candidates. Tests find
 * the bar's views by id and tap them near their top-left corner through touch; for the drop-down
 * list they first measure, lay out and draw it, so candidate rectangles and page bounds exist
 * before taps land at those coordinates. Native graphics mode lets these draws into bitmaps run
 * for real. Preferences are set through ImeHost.preferences before a host is built, and the
 * license test builds a second host after rewriting the date files.
 */
package tw.torrevex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import tw.torrevex.Environment;
import tw.torrevex.ImeHost;
import tw.torrevex.billing.LicenseStateMachine;
import tw.torrevex.core.R;
import tw.torrevex.core.engine.Candidate;
import tw.torrevex.core.engine.WordComposer;
import tw.torrevex.preference.ZhuYinIMESettings;

import unnamed.CandidatePageView;

/**
 * The candidate bar's jobs through ZhuYinIME: paging and the drop-down list, the arrow pane
 * behind the paid check, the menu and the height splitter, the clear and 繁/簡 buttons, the fan
 * menu's items and key feedback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CandidateBarTest {
    /**
     * Taps the bar's child with the given id at (1, 1), just inside its top-left corner.
     */
    private static void touch(ImeHost host, int id) {
        ImeHost.tap(host.ime.candidateBar.findViewById(id), 1, 1);
    }

    @Test
    public void barIsShownAsInputStarts() throws Exception {
        ImeHost host = new ImeHost();
        // The bar must already be showing once the host has started input, before anything is
        // typed.
        assertTrue(host.ime.candidateBar.isShown());
    }

    @Test
    public void sideButtonsPageTheStripAndStopAtItsEnds() throws Exception {
        ImeHost host = new ImeHost();
        // The hardware keyboard's ` opens the long symbol list.
        host.hardKey(KeyEvent.KEYCODE_GRAVE);
        CandidateView strip = host.ime.mCandidateView;
        touch(host, R.id.candidate_right);
        // The right button must move the first visible index past 0, and the left one back below
        // that value.
        int second = strip.getFirstVisibleWordIdx();
        assertTrue(second > 0);
        touch(host, R.id.candidate_left);
        assertTrue(strip.getFirstVisibleWordIdx() < second);
        // Two steps back from the second page clamp at index 0, and a step forward from the end
        // keeps the first visible index where scrollToEnd put it.
        strip.scrollPrevPage();
        strip.scrollPrevPage();
        assertEquals(0, strip.getFirstVisibleWordIdx());
        strip.scrollToEnd();
        int last = strip.getFirstVisibleWordIdx();
        strip.scrollNextPage();
        assertEquals(last, strip.getFirstVisibleWordIdx());
    }

    @Test
    public void aDigitPastTheStripsPagePicksNothing() throws Exception {
        // Set before the host is built, so the new host starts with this hardware layout.
        ImeHost.preferences("pref_hard_keyboard_layout", "3");
        ImeHost host = new ImeHost();
        host.hardKey(KeyEvent.KEYCODE_GRAVE);
        CandidateView strip = host.ime.mCandidateView;
        strip.scrollNextPage();
        // The ninth symbol is on the next page.
        assertTrue(strip.getFirstVisibleWordIdx() < 9);
        // Back on the first page, key 9 names a slot that page lacks: nothing is committed and the
        // strip still offers ，.
        strip.scrollToStart();
        host.hardKey(KeyEvent.KEYCODE_9);
        assertEquals("", host.text());
        assertEquals("，", host.candidates(1));
    }

    @Test
    public void downButtonOpensTheListAndATapThereCommits() throws Exception {
        ImeHost host = new ImeHost();
        host.type("ㄋㄧˇ");
        touch(host, R.id.candidate_down);
        CandidateDropDownView dropDown = host.ime.mCandidateDropDownView;
        assertTrue(dropDown.popup.isShowing());
        CandidatePageView page = (CandidatePageView) dropDown.pager.getChildAt(0);
        // The page gets an exact 320 by 200 size and one draw so each Candidate's left and top are
        // set; a tap two pixels inside the second cell then commits 妳 and closes the popup.
        page.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 320, 200);
        page.draw(new Canvas(Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888)));
        Candidate second = dropDown.content.candidates.get(1);
        ImeHost.tap(page, second.left + 2, second.top + 2);
        assertEquals("妳", host.text());
        assertFalse(dropDown.popup.isShowing());
    }

    /** Lays the drop-down list out at its popup's size and draws it, as its window does. */
    private static void draw(CandidateDropDownView dropDown) {
        // The popup's own width and height become exact specs, and idling afterwards runs anything
        // the layout posted.
        int width = dropDown.popup.getWidth();
        int height = dropDown.popup.getHeight();
        dropDown.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        dropDown.layout(0, 0, width, height);
        dropDown.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();
    }

    /** Opens the drop-down list on the common words that follow ！, more than one page. */
    private static CandidateDropDownView longList() throws Exception {
        ImeHost host = new ImeHost();
        // After ㄋㄧˇ and a space, strip entry 4 must be ！; picking it leaves the strip on the words
        // after ！, which the down button then opens.
        host.type("ㄋㄧˇ ");
        assertEquals("！", host.ime.mCandidateView.getEntry(4).candidate);
        host.pick(4);
        touch(host, R.id.candidate_down);
        CandidateDropDownView dropDown = host.ime.mCandidateDropDownView;
        // Drawn twice, each time followed by idling, before callers read pageEnds, pageStarts or
        // candidate positions.
        draw(dropDown);
        draw(dropDown);
        return dropDown;
    }

    @Test
    public void listButtonsTurnItsPages() throws Exception {
        CandidateDropDownView dropDown = longList();
        // Index of the last candidate on page 0; page 1 must start right after it, so an end of 11
        // means a start of 12.
        int lastOnFirstPage = dropDown.content.pageEnds.get(0);
        assertEquals(View.VISIBLE, dropDown.downButton.getVisibility());
        ImeHost.tap(dropDown.downButton, 1, 1);
        assertEquals(1, dropDown.pager.getCurrentItem());
        draw(dropDown);
        assertEquals(lastOnFirstPage + 1, (int) dropDown.content.pageStarts.get(1));
        // down to the last page, which hides 下頁; back up, it shows again
        for (int page = 1; page < 20 && dropDown.downButton.getVisibility() == View.VISIBLE; page++) {
            ImeHost.tap(dropDown.downButton, 1, 1);
            draw(dropDown);
        }
        assertEquals(View.GONE, dropDown.downButton.getVisibility());
        int last = dropDown.pager.getCurrentItem();
        // One tap up from the last page lands on the one before and brings 下頁 back.
        ImeHost.tap(dropDown.upButton, 1, 1);
        assertEquals(last - 1, dropDown.pager.getCurrentItem());
        assertEquals(View.VISIBLE, dropDown.downButton.getVisibility());
    }

    @Test
    public void listButtonsCoverNoEntry() throws Exception {
        CandidateDropDownView dropDown = longList();
        Rect fold = new Rect();
        Rect pageButtons = new Rect();
        // fold is the close button's hit rectangle and pageButtons that of the up button's parent,
        // the area the test treats as the page buttons.
        dropDown.closeButton.getHitRect(fold);
        ((View) dropDown.upButton.getParent()).getHitRect(pageButtons);
        // Every entry from 0 through pageEnds[0] inclusive is checked, and a failing assertion
        // names the candidate whose cell overlaps.
        for (int i = 0; i <= dropDown.content.pageEnds.get(0); i++) {
            Candidate entry = dropDown.content.candidates.get(i);
            RectF cell = new RectF(entry.left, entry.top, entry.left + entry.width, entry.top + entry.height);
            assertFalse(entry.candidate.toString(), cell.intersects(fold.left, fold.top, fold.right, fold.bottom));
            assertFalse(entry.candidate.toString(), cell.intersects(pageButtons.left, pageButtons.top, pageButtons.right, pageButtons.bottom));
        }
    }

    @Test
    public void aSuggestionPickedFromTheListClosesIt() throws Exception {
        ImeHost host = new ImeHost();
        host.type("ㄋㄧˇ ");
        touch(host, R.id.candidate_down);
        CandidateDropDownView dropDown = host.ime.mCandidateDropDownView;
        draw(dropDown);
        // With the list drawn, a tap two pixels inside the first entry's cell must commit 你好 and
        // close the popup.
        Candidate first = dropDown.content.candidates.get(0);
        ImeHost.tap(dropDown.pager.getChildAt(0), first.left + 2, first.top + 2);
        assertEquals("你好", host.text());
        assertFalse(dropDown.popup.isShowing());
    }

    @Test
    public void arrowPaneIsRefusedOnceTheTrialIsOver() throws Exception {
        new ImeHost();
        // The trial started long ago: every date file holds the epoch.
        HashSet files = new HashSet();
        // collectHFiles fills the raw set with the date files and writeHFiles stamps each with
        // Date(0), after which the state must read FREE.
        LicenseStateMachine.getInstance().collectHFiles(files);
        LicenseStateMachine.writeHFiles(files, new Date(0));
        assertEquals(LicenseStateMachine.State.FREE, LicenseStateMachine.getInstance().getState());
        // A second host is built after the rewrite, so its bar starts in the FREE state: the pane
        // is disabled and a tap opens no popup.
        ImeHost host = new ImeHost();
        assertFalse(host.ime.candidateBar.findViewById(R.id.arrow_pane).isEnabled());
        touch(host, R.id.arrow_pane);
        assertFalse(host.ime.candidateBar.arrowPanePopup.isShowing());
    }

    @Test
    public void arrowPaneMovesSelectsAndCutsInTheField() throws Exception {
        ImeHost host = new ImeHost();
        host.field.setText("你好嗎");
        // The caret goes to 3, the end of the three-character text.
        host.field.setSelection(3);
        touch(host, R.id.arrow_pane);
        assertTrue(host.ime.candidateBar.arrowPanePopup.isShowing());
        ArrowPaneView pane = (ArrowPaneView) host.ime.candidateBar.arrowPanePopup.getContentView();
        // Home moves the caret to 0, the looper is idled between select-all and cut, and cut must
        // empty the field and put all three characters on the clipboard.
        ImeHost.tap(pane.buttonHome, 1, 1);
        assertEquals(0, host.field.getSelectionStart());
        ImeHost.tap(pane.buttonSelectAll, 1, 1);
        ShadowLooper.idleMainLooper();
        ImeHost.tap(pane.buttonCut, 1, 1);
        assertEquals("", host.text());
        ClipboardManager clipboard = (ClipboardManager) host.ime.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好嗎", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aCancelledHoldOnTheArrowPaneStopsDeleting() throws Exception {
        ImeHost host = new ImeHost();
        host.field.setText("你好嗎");
        host.field.setSelection(3);
        touch(host, R.id.arrow_pane);
        ArrowPaneView pane = (ArrowPaneView) host.ime.candidateBar.arrowPanePopup.getContentView();
        // A backspace press is cancelled after 50 ms; idling two seconds gives any repeat time to
        // run, yet only 嗎 may be gone.
        long now = SystemClock.uptimeMillis();
        pane.buttonBackspace.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        pane.buttonBackspace.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("你好", host.text());
    }

    @Test
    public void menuOpensTheSplitterWhichSetsTheKeyboardHeight() throws Exception {
        ImeHost host = new ImeHost();
        // Keyboard height before the splitter moves, for comparison at the end.
        int before = host.ime.keyboardView.keyboard.height;
        touch(host, R.id.preferences);
        CandidateViewContainer bar = host.ime.candidateBar;
        assertTrue(bar.menuPopup.isShowing());
        ((CandidateMenuView) bar.menuPopup.getContentView()).heightButton.performClick();
        SplitterView splitter = bar.splitterView;
        // Lowering splitterPosition by 60 and confirming must grow the keyboard by more than 40.
        splitter.setSplitterPosition(splitter.splitterPosition - 60);
        splitter.findViewById(R.id.ok_button).performClick();
        assertTrue(host.ime.keyboardView.keyboard.height > before + 40);
    }

    @Test
    public void longPressOnTheEmptyStripOpensTheMenu() throws Exception {
        ImeHost host = new ImeHost();
        CandidateView strip = host.ime.mCandidateView;
        long now = SystemClock.uptimeMillis();
        // A down with no up, then idling 100 ms past the long-press timeout, must open the menu on
        // a strip with no composition.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        assertTrue(host.ime.candidateBar.menuPopup.isShowing());
    }

    @Test
    public void verticalFlingAcrossTheStripPicksNothing() throws Exception {
        ImeHost host = new ImeHost();
        host.type("ㄋㄧˇ");
        CandidateView strip = host.ime.mCandidateView;
        // Drawing the strip into a 60-pixel-high bitmap places its candidates, so touches at x = 5
        // fall on a candidate.
        strip.draw(new Canvas(Bitmap.createBitmap(strip.getWidth(), 60, Bitmap.Config.ARGB_8888)));
        int height = Environment.getInstance().getScreenHeight();
        long now = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The finger travels a quarter of the screen height in two moves over 40 ms; this must
        // commit nothing and leave ㄋㄧˇ in the field.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 5, 5 + height / 8f, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 5, 5 + height / 4f, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("ㄋㄧˇ", host.text());
        // A tap picks.
        host.tapCandidateStrip(5);
        assertEquals("你", host.text());
    }

    @Test
    public void clearButtonDropsTheComposition() throws Exception {
        ImeHost host = new ImeHost();
        host.type("ㄋㄧˇ");
        // The field and WordComposer must both end empty, so clear drops the composition without
        // committing it.
        touch(host, R.id.candidate_clear);
        assertEquals("", host.text());
        assertTrue(WordComposer.instance.isInputEmpty());
    }

    @Test
    public void fanjianButtonSwitchesToSimplifiedOutput() throws Exception {
        ImeHost host = new ImeHost();
        // One tap sets traditionalSimplified to 2, and the word typed next is committed as 我们.
        touch(host, R.id.fanjian);
        assertEquals(2, ZhuYinIMESettings.instance.traditionalSimplified);
        host.type("ㄨㄛˇㄇㄣ˙ ");
        assertEquals("我们", host.text());
    }

    @Test
    public void fanItemsSwitchTheKeyboardAndTheWidth() throws Exception {
        ImeHost host = new ImeHost();
        // Two direct onKey calls bracket presses of +, -3 and -2; afterwards a1 types as
        // full-width ａ１ behind the plain +.
        host.ime.onKey(-995, new int[]{-995});
        host.press('+');
        host.press(-3);
        host.press(-2);
        host.ime.onKey(-996, new int[]{-996});
        host.type("a1");
        assertEquals("+ａ１", host.text());
    }

    @Test
    public void keysSoundAndVibrateAsTheSettingsAsk() throws Exception {
        // Volume 50 and a 30 ms vibration are stored before the host starts; a letter key must
        // play keypress_standard, the -5 key keypress_delete, and the vibrator's last duration
        // must be 30.
        ImeHost.preferences("pref_sound_volume", 50, "VibrateDuration", 30);
        ImeHost host = new ImeHost();
        host.press('ㄅ');
        host.press(-5);
        assertTrue(shadowOf(host.ime.soundPool).wasResourcePlayed(R.raw.keypress_standard));
        assertTrue(shadowOf(host.ime.soundPool).wasResourcePlayed(R.raw.keypress_delete));
        Vibrator vibrator = (Vibrator) host.ime.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(30, shadowOf(vibrator).getMilliseconds());
    }
}
