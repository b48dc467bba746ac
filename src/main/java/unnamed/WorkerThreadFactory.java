/*
 * Thread factory that names every thread LicenseChecking and marks it as a daemon, so the JVM can
 * exit while these threads still run.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/** Background threads that never keep the process alive. */
public final class WorkerThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "LicenseChecking");
        thread.setDaemon(true);
        return thread;
    }
}
