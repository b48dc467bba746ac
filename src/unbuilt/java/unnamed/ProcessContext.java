/*
 * Pairs a config option with the ProcessInfo of the running process, creating that ProcessInfo
 * once per InitState. On an uninitialized state the constructor reads the pid and a process name.
 * Then, under the state's lock, it stores a new ProcessRegistry.current and marks the state
 * initialized, and later constructions reuse it.
 */
package unnamed;

import android.app.Application;
import android.os.Build;

public final class ProcessContext
{
    public static final ProcessContext DEFAULT;
    public final ConfigOption config;
    public final ProcessInfo processLogger;

    static {
        DEFAULT = new ProcessContext(ProcessRegistry.defaultState, new ConfigOption((byte)5));
    }

    public ProcessContext(final InitState initState, final ConfigOption config) {
        this.config = config;
        ProcessInfo processLogger;
        // The flag is first read without the lock; threads that both see false are sorted out by
        // the recheck inside the synchronized block.
        if (initState.initialized) {
            processLogger = ProcessRegistry.current;
        }
        else {
            final int myPid = android.os.Process.myPid();
            String str;
            // Application.getProcessName exists only from API 28, so older devices get a label
            // built from the pid.
            if (Build.VERSION.SDK_INT >= 28) {
                str = Application.getProcessName();
            }
            else {
                str = StringUtils3.joinWithInt(myPid, "Process pid(", ")");
            }
            synchronized (initState.lock) {
                // Only the first thread through the lock creates the ProcessInfo; the others reuse
                // it.
                if (!initState.initialized) {
                    ProcessRegistry.current = new ProcessInfo(initState, myPid, str);
                    initState.initialized = true;
                }
            }
            processLogger = ProcessRegistry.current;
        }
        this.processLogger = processLogger;
    }
}
