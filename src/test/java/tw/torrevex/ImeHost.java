package tw.torrevex;

import android.app.Activity;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import java.lang.reflect.Method;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import tw.torrevex.view.Keyboard;

/**
 * Plays the host's part for ZhuYinIME under Robolectric: a text field in an activity, the IME
 * created by the service controller, input started on the field and the IME window shown, so the
 * service creates its own views. Keys are pressed through the keyboard view's listener.
 */
public class ImeHost {
    public final EditText field;
    public final ZhuYinIME ime;

    public ImeHost() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(activity);
        activity.setContentView(field);
        field.requestFocus();
        EditorInfo info = new EditorInfo();
        info.inputType = InputType.TYPE_CLASS_TEXT;
        InputConnection connection = field.onCreateInputConnection(info);
        ime = Robolectric.buildService(ZhuYinIME.class).create().get();
        // The system gives the IME window a token before showing it.
        Object window = ime.getWindow();
        Method setToken = window.getClass().getDeclaredMethod("setToken", IBinder.class);
        setToken.setAccessible(true);
        setToken.invoke(window, new Binder());
        InputMethod inputMethod = ime.onCreateInputMethodInterface();
        inputMethod.bindInput(new InputBinding(connection, null, 0, 0));
        inputMethod.startInput(connection, info);
        ime.showWindow(true);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the soft key with this code: a touch down and up at its centre. */
    public void press(int code) {
        for (Keyboard.Key key : ime.keyboardView.keyboard.keys) {
            if (key.codes.length > 0 && key.codes[0] == code) {
                float x = key.x + key.width / 2f;
                float y = key.y + key.height / 2f;
                long now = SystemClock.uptimeMillis();
                ime.keyboardView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                ime.keyboardView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new IllegalArgumentException("no key " + (char) code);
    }

    public void type(String keys) {
        for (int i = 0; i < keys.length(); i++) {
            press(keys.charAt(i));
        }
    }

    public String text() {
        return field.getText().toString();
    }
}
