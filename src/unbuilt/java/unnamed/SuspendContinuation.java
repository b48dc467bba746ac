/*
 * Extends re0 as a continuation for function. Each invokeSuspend stores the incoming result, sets
 * the top bit of suspendFlags and calls function.execute with a null first argument and this
 * continuation.
 */
package unnamed;

public final class SuspendContinuation extends re0 {
   public SuspendFrame frame;
   public SuspendBlock callbackState;
   public final SuspendBlock function;
   public boolean resumed;
   public int suspendFlags;
   public Object result;

   public SuspendContinuation(SuspendBlock function, re0 continuation) {
      super(continuation);
      this.function = function;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.suspendFlags |= Integer.MIN_VALUE;
      return this.function.execute(null, this);
   }
}
