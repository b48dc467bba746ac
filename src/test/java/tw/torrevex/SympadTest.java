/*
 * Checks the fan wheel through real touch events on the keyboard view. start swaps in a listener
 * that records every key the view sends into sent. holdFanKey presses the fan key and hands back
 * the wheel, and itemPoint turns an item's label into a point in view coordinates for the moves
 * and lifts that follow. Each touch idles the main looper, so whatever the event posted has run
 * before the next assertion. Native graphics mode lets the last test read real pixels.
 */
package tw.torrevex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import tw.torrevex.preference.ZhuYinIMESettings;
import tw.torrevex.view.Keyboard;
import tw.torrevex.view.KeyboardView;

import unnamed.SympadView;

/**
 * The fan (sympad) menu: holding the fan key shows the wheel, and lifting the finger over an item
 * sends the item's code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SympadTest {
    /** The codes the keyboard sends, each followed by its keyCodes. */
    private final List<int[]> sent = new ArrayList<>();

    /**
     * The listener replaces the IME's own, so keys only land in sent and never reach the field.
     * onKey adds two entries per key, the primary code wrapped in an array and then keyCodes, so
     * one key makes sent.size() equal 2.
     */
    private ImeHost start() throws Exception {
        ImeHost host = new ImeHost();
        host.ime.keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override public void onPress(int primaryCode) {}
            @Override public void onRelease(int primaryCode) {}
            @Override public void onKey(int primaryCode, int[] keyCodes) {
                sent.add(new int[] {primaryCode});
                sent.add(keyCodes);
            }
            @Override public void onText(CharSequence text) {}
            @Override public void swipeLeft() {}
            @Override public void swipeRight() {}
            @Override public void swipeUp() {}
            @Override public void swipeDown() {}
        });
        return host;
    }

    private static void touch(ImeHost host, int action, float x, float y) {
        // Down time and event time are both now; the final 0 is the meta state.
        long now = SystemClock.uptimeMillis();
        host.ime.keyboardView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // Runs whatever the event posted to the main looper before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Puts a finger down on the fan key and returns the wheel it shows. */
    private static SympadView holdFanKey(ImeHost host) {
        // Takes the first key whose first code is KEYCODE_SYMPAD and presses its centre; the wheel
        // is read from the view only after that press has been handled.
        for (Keyboard.Key key : host.ime.keyboardView.keyboard.keys) {
            if (key.codes[0] == Keyboard.KEYCODE_SYMPAD) {
                touch(host, MotionEvent.ACTION_DOWN, key.x + key.width / 2f, key.y + key.height / 2f);
                return host.ime.keyboardView.sympad;
            }
        }
        // Reached only when the current keyboard has no fan key.
        throw new IllegalStateException("no fan key");
    }

    /** The item's point in the keyboard view. */
    private static Point itemPoint(SympadView wheel, String label) {
        // Item points run opposite to the label order, so label i uses point labelCount - 1 - i:
        // with six labels and 數 at index 2, that is point 3.
        Point point = wheel.getItemPoints()[wheel.getLabelCount() - 1 - Arrays.asList(wheel.getLabels()).indexOf(label)];
        // Item points are offsets from the wheel's centre, so the centre is added to place them in
        // the keyboard view.
        return new Point(wheel.getCenterX() + point.x, wheel.getCenterY() + point.y);
    }

    @Test
    public void slidingOntoNumericAndLiftingSendsItsCode() throws Exception {
        ImeHost host = start();
        SympadView wheel = holdFanKey(host);
        Point point = itemPoint(wheel, "數");
        // A quarter of the way there the finger is over no item yet.
        touch(host, MotionEvent.ACTION_MOVE, (3 * wheel.getCenterX() + point.x) / 4f, (3 * wheel.getCenterY() + point.y) / 4f);
        // The swiping state is -1 while no item is under the finger, and becomes the item's code,
        // -995, once over 數.
        assertEquals(-1, wheel.getSympadSwipingState());
        touch(host, MotionEvent.ACTION_MOVE, point.x, point.y);
        assertEquals(-995, wheel.getSympadSwipingState());
        touch(host, MotionEvent.ACTION_UP, point.x, point.y);
        // Two entries make one key: its primary code, then its keyCodes, both -995.
        assertEquals(2, sent.size());
        assertArrayEquals(new int[] {-995}, sent.get(0));
        assertArrayEquals(new int[] {-995}, sent.get(1));

        // Lifted away from every item, the fan sends nothing.
        sent.clear();
        wheel = holdFanKey(host);
        // Twice the radius right and up from the centre, about 2.8 radii away, lies outside the
        // wheel.
        touch(host, MotionEvent.ACTION_MOVE, wheel.getCenterX() + 2 * wheel.getRadius(), wheel.getCenterY() - 2 * wheel.getRadius());
        touch(host, MotionEvent.ACTION_UP, wheel.getCenterX() + 2 * wheel.getRadius(), wheel.getCenterY() - 2 * wheel.getRadius());
        assertEquals(0, sent.size());
    }

    @Test
    public void fanNodesWithoutJapaneseLeaveItOffTheWheel() throws Exception {
        ImeHost host = start();
        // The three nodes go in through a LinkedHashSet, which keeps this order, before the fan
        // key is pressed.
        ZhuYinIMESettings.instance.setFanNodes(new LinkedHashSet<>(Arrays.asList("fan_smiley", "fan_emoji", "fan_numeric")));
        SympadView wheel = holdFanKey(host);
        // 半, 全 and 數 lead, followed by the labels of the three listed nodes.
        assertEquals(Arrays.asList("半", "全", "數", ":-)", "☺", "①"), Arrays.asList(wheel.getLabels()));
        assertFalse(Arrays.asList(wheel.getLabels()).contains("あ"));
    }

    @Test
    public void wheelIsDrawnOverTheKeys() throws Exception {
        ImeHost host = start();
        KeyboardView view = host.ime.keyboardView;
        // A bitmap the size of the view takes a drawing made before the fan key is touched.
        Bitmap before = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(before));
        SympadView wheel = holdFanKey(host);
        // The wheel opens out for fanAnimation; drawn once it is open.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Bitmap after = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(after));
        Point point = itemPoint(wheel, "數");
        // Only the pixel under 數 is compared; a change there shows the wheel drawn over the keys.
        assertNotEquals(before.getPixel(point.x, point.y), after.getPixel(point.x, point.y));
    }
}
