/*
 * Wires a real ZhuYinIME service to an EditText in a Robolectric activity, then drives it with
 * synthetic touches and key events. Every helper idles the main looper after its events, so posted
 * work such as candidate updates has run before a test reads the text or the candidates. The
 * constructor must run before any instance helper is used. preferences is static and has to be
 * called before the constructor for its values to count.
 */
package tw.torrevex;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import tw.torrevex.core.engine.EnglishDictionary;
import tw.torrevex.core.state.EventData;
import tw.torrevex.core.state.StateMachine;
import tw.torrevex.view.CandidateView;
import tw.torrevex.view.Keyboard;
import tw.torrevex.view.KeyboardView;

/**
 * Plays the host's part for ZhuYinIME under Robolectric: a text field in an activity, the IME
 * created by the service controller, input started on the field and the IME window shown, so the
 * service creates its own views. Keys are pressed through the keyboard view's listener.
 */
public class ImeHost {
    public final EditText field;
    public final ZhuYinIME ime;

    public ImeHost() throws Exception {
        // setup drives the activity through create, start and resume, so the field can take focus.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(activity);
        activity.setContentView(field);
        field.requestFocus();
        // The same EditorInfo is used to create the field's connection and to start input.
        EditorInfo info = new EditorInfo();
        info.inputType = InputType.TYPE_CLASS_TEXT;
        // Key events the IME sends (digits, Enter) reach the field as the system delivers them.
        InputConnection connection = new InputConnectionWrapper(field.onCreateInputConnection(info), true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                return field.dispatchKeyEvent(event);
            }
        };
        // Each test has its own data directory while the process keeps its singletons: the
        // helpers that copy and open files start again, as in a new process.
        DictionaryHelper.instance = null;
        EnglishDictionary.instance = null;
        ime = Robolectric.buildService(ZhuYinIME.class).create().get();
        // The system gives the IME window a token before showing it.
        Object window = ime.getWindow();
        Method setToken = window.getClass().getDeclaredMethod("setToken", IBinder.class);
        setToken.setAccessible(true);
        setToken.invoke(window, new Binder());
        // bindInput comes before startInput, and both take the wrapped connection, so commits and
        // key events reach the field.
        InputMethod inputMethod = ime.onCreateInputMethodInterface();
        inputMethod.bindInput(new InputBinding(connection, null, 0, 0));
        inputMethod.startInput(connection, info);
        ime.showWindow(true);
        // The window becomes visible, as the system tells its views.
        ime.getWindow().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // Runs what showing the window posted, so the keyboard view and candidate strip are there
        // when the constructor returns.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the soft key with this code: a touch down and up at its centre. */
    public void press(int code) {
        // Searches the current keyboard's keys and taps the first whose primary code equals code;
        // type passes each char of a string here as its code.
        for (Keyboard.Key key : ime.keyboardView.keyboard.keys) {
            if (key.codes.length > 0 && key.codes[0] == code) {
                // The centre is the key's top-left corner plus half its size; for example x 100
                // and width 60 give 130.
                float x = key.x + key.width / 2f;
                float y = key.y + key.height / 2f;
                long now = SystemClock.uptimeMillis();
                ime.keyboardView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                ime.keyboardView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // When the current keyboard has no key with that code, this fails with the code shown as a
        // char.
        throw new IllegalArgumentException("no key " + (char) code);
    }

    /**
     * Draws a finger across the keyboard from its centre, by these fractions of its width and
     * height, in 50 ms.
     */
    public void swipe(float dx, float dy) {
        KeyboardView view = ime.keyboardView;
        float x = view.keyboard.width / 2f;
        float y = view.keyboard.height / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five steps 10 ms apart, four moves and then an up at i = 5; with dx 0.25 on a
        // 1000-pixel-wide keyboard, x goes 550, 600, 650, 700, 750.
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, i < 5 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
                    x + dx * view.keyboard.width * i / 5, y + dy * view.keyboard.height * i / 5, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    /** A tap on the view at x, y: a touch down and up there. */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A 30 ms press that works on any view, not only the IME's.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the strip at x, as a finger on a candidate. */
    public void tapCandidateStrip(float x) {
        CandidateView view = ime.mCandidateView;
        long now = SystemClock.uptimeMillis();
        // y is fixed at 5 pixels from the strip's top, so x alone chooses where the finger lands.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Picks the candidate at index as a tap on it does: select it, then event 9. */
    public void pick(int index) {
        CandidateView view = ime.mCandidateView;
        // Both fields point at the same entry before EventData(9, 0) goes to the StateMachine
        // singleton.
        view.selectedCandidate = view.getEntry(index);
        view.highlighted = view.selectedCandidate;
        StateMachine.instance.dispatch(new EventData(9, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The first count candidates on the strip, separated by spaces. */
    public String candidates(int count) {
        StringBuilder builder = new StringBuilder();
        // Stops at the first null entry, so a shorter strip gives fewer names and an empty strip
        // gives "".
        for (int i = 0; i < count && ime.mCandidateView.getEntry(i) != null; i++) {
            builder.append(i == 0 ? "" : " ").append(ime.mCandidateView.getEntry(i).candidate);
        }
        return builder.toString();
    }

    /** A key pressed and released on a hardware keyboard. */
    public void hardKey(int keyCode) {
        // The events carry only the action and the code, with no meta state, and go straight to
        // the IME's handlers instead of through a view.
        ime.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        ime.onKeyUp(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Lets the background work and what it posts run until the condition holds. The first request
     * through an HTTP client's classes can take seconds under Robolectric's class loader.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 1500 rounds of 20 ms, about 30 seconds, each followed by idling the main looper;
        // the final assert fails the test if the condition still does not hold.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Sets preferences the way the settings screen stores them, before the IME starts. */
    public static void preferences(Object... keysAndValues) {
        Context context = RuntimeEnvironment.getApplication();
        // The file name is the package name plus _preferences, the default SharedPreferences file
        // that PreferenceManager uses.
        SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName() + "_preferences", 0).edit();
        // Arguments come in key and value pairs; an odd count throws on the missing value, and any
        // value that is not a Boolean, Integer or Set must be a String.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Set) {
                editor.putStringSet(key, (Set<String>) value);
            } else {
                editor.putString(key, (String) value);
            }
        }
        // commit writes synchronously, so the values are on disk before the next ImeHost starts
        // the IME.
        editor.commit();
    }

    public void type(String keys) {
        for (int i = 0; i < keys.length(); i++) {
            // Each char serves as a key code, so a Zhuyin string taps the keys whose codes are
            // those chars.
            press(keys.charAt(i));
        }
    }

    public String text() {
        return field.getText().toString();
    }
}
