/*
 * Holds the resume state for DataSnapshot.collect. invokeSuspend stores the result, sets the sign
 * bit of label, and calls collect again with this object so that it can resume.
 */
package unnamed;

public final class DelegatingContinuation2 extends RequestContext {
   public Object result;
   public JobHandle job;
   public DataSnapshot current;
   public int label;
   public final DataSnapshot this$0;

   public DelegatingContinuation2(DataSnapshot owner, RequestContext $completion) {
      super($completion);
      this.this$0 = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.collect(this);
   }
}
