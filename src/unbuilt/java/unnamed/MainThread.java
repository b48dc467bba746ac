/*
 * Main-thread utilities: a Handler on the main looper, a shared ConfigValue2 instance, and a check
 * calling Checks.fail off the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThread {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final ConfigValue2 mainExecutor = new ConfigValue2();

    /**
     * 检测当前线程是否为主线程
     */
    public static void checkMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return;
        }
        Checks.fail("Method must be call on main thread.");
    }
}
