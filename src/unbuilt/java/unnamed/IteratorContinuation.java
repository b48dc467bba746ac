/*
 * Holds the resume state of an iterator step: the result, label, the iterator and the index. On
 * resume it stores the result, sets the sign bit of label, and re-enters IteratorHelper.nextStep
 * with this object.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorContinuation extends RequestContext {
   public Object result;
   public int label;
   public Iterator iterator;
   public int index;

   public IteratorContinuation(SuspendCallback $completion) {
      super($completion);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return IteratorHelper.nextStep(null, this);
   }
}
