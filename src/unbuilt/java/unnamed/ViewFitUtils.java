/*
 * Shared cache for the reflective fit-system-windows lookup. lookupDone stops any retry after the
 * first attempt, including a failed one.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

public abstract class ViewFitUtils {
    public static final boolean isApi27OrLater = Build.VERSION.SDK_INT >= 27;
    public static Method computeFitSystemWindowsMethod;
    public static boolean lookupDone;
}
