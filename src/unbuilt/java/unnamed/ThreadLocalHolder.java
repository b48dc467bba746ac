/*
 * Gives each thread its own event loop, created lazily as a BlockingThreadLoop for the calling
 * thread and reused by later calls on that thread.
 */
package unnamed;

public abstract class ThreadLocalHolder {
   public static final ThreadLocal threadLocal = new ThreadLocal();

   public static ThreadEventLoop currentInstance() {
      ThreadLocal local = threadLocal;
      ThreadEventLoop loop = (ThreadEventLoop)local.get();
      if (loop == null) {
         loop = new BlockingThreadLoop(Thread.currentThread());
         local.set(loop);
      }

      return loop;
   }
}
