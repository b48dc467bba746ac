/*
 * Robolectric tests of the candidate bar's emoji picker. host starts the IME and empties the
 * user_emoji_v15 table. open shows the popup and reads the picker from the bar by reflection,
 * pages gets the view pager's adapter, and tap sends a touch to one grid cell. The first test
 * checks that one tap only shows the hint and a second tap commits. The second test commits the
 * second emoji and checks that it heads the recent page, titled ⏰, after the picker is reopened.
 */
package tw.torrevex;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tw.torrevex.core.R;
import tw.torrevex.core.engine.Dictionary;
import tw.torrevex.view.CandidateViewContainer;
import tw.torrevex.view.EmojiKeyboardView;

import unnamed.EmojiPagerAdapter;

/**
 * The emoji picker as the candidate bar opens it: two taps on an emoji send it, and it leads the
 * recent page the next time.
 */
@RunWith(RobolectricTestRunner.class)
public class EmojiPickerTest {
    private static ImeHost host() throws Exception {
        ImeHost host = new ImeHost();
        // The dictionary keeps its user database open from test to test: start with no recents.
        Dictionary.instance.openDatabase();
        // A delete with a null where clause and null arguments removes every row, so no recent
        // emoji from another test comes first.
        Dictionary.instance.database.db.delete("user_emoji_v15", null, null);
        return host;
    }

    private static EmojiKeyboardView open(ImeHost host) throws Exception {
        CandidateViewContainer bar = host.ime.candidateBar;
        bar.showEmojiPopup();
        // Runs the posted work that builds the popup before the field is read.
        ShadowLooper.idleMainLooper();
        // The bar keeps the picker it shows in a private field.
        Field field = CandidateViewContainer.class.getDeclaredField("emojiKeyboard");
        field.setAccessible(true);
        return (EmojiKeyboardView) field.get(bar);
    }

    private static EmojiPagerAdapter pages(EmojiKeyboardView picker) {
        return (EmojiPagerAdapter) ((ViewPager) picker.findViewById(R.id.view_pager)).getAdapter();
    }

    /** Taps the emoji at position on the page at index: a touch down and up at its centre. */
    private static void tap(EmojiKeyboardView picker, int index, int position) {
        // Each page view is cast to GridView; position indexes the grid's child views, which are
        // the cells laid out.
        GridView grid = (GridView) pages(picker).pageViews[index];
        View cell = grid.getChildAt(position);
        float x = (cell.getLeft() + cell.getRight()) / 2f;
        float y = (cell.getTop() + cell.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, well short of a long press.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The grid performs the click once the pressed state has shown.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    @Test
    public void tappingAnEmojiTwiceCommitsIt() throws Exception {
        ImeHost host = host();
        EmojiKeyboardView picker = open(host);
        tap(picker, 0, 0);
        // The first tap commits nothing and only names the emoji in the hint view.
        assertEquals("", host.text());
        assertEquals("露齒笑臉", picker.hintView.getText().toString());
        tap(picker, 0, 0);
        assertEquals("\uD83D\uDE00", host.text());
    }

    @Test
    public void sentEmojiLeadsTheRecentPageNextTime() throws Exception {
        ImeHost host = host();
        EmojiKeyboardView picker = open(host);
        tap(picker, 0, 1);
        tap(picker, 0, 1);
        assertEquals("\uD83D\uDE02", host.text());
        // After dismissing, open shows the popup again and reads the picker from the bar anew.
        host.ime.candidateBar.dismissEmojiPopup();
        picker = open(host);
        assertEquals("⏰", pages(picker).getPageTitle(0));
        // The recent page's first item is the emoji just committed.
        assertEquals("\uD83D\uDE02", ((GridView) pages(picker).pageViews[0]).getItemAtPosition(0));
    }
}
