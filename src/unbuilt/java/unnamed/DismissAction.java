/*
 * Two-argument suspend lambda that dismisses a dialog and clears a static current-dialog
 * reference. Kind chooses which holder is cleared: 0 clears CoroutineKeys, any other value clears
 * DialogTracker.
 */
package unnamed;

public final class DismissAction extends SuspendLambda implements SuspendFunction {
   public final DialogHandle dialog;
   public final byte kind;

    public DismissAction(DialogHandle dialog, Continuation completion, byte kind) {
        super(2, completion);
        this.kind = kind;
        this.dialog = dialog;
    }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      switch (this.kind) {
         case 0:
            return new DismissAction(this.dialog, completion, (byte)0);
         default:
            return new DismissAction(this.dialog, completion, (byte)1);
      }
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      Object unit = Unit.INSTANCE;
      CoroutineScope coroutineScope = (CoroutineScope)scope;
      Continuation continuation = (Continuation)completion;
      switch (this.kind) {
         case 0:
            ((DismissAction)this.create(coroutineScope, continuation)).invokeSuspend(unit);
            return unit;
         default:
            ((DismissAction)this.create(coroutineScope, continuation)).invokeSuspend(unit);
            return unit;
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Object unit = Unit.INSTANCE;
      switch (this.kind) {
         case 0:
            // A failed earlier result is rethrown before the dialog is touched.
            ResultKt.throwOnFailure(result);
            dialog.dismiss();
            CoroutineKeys.currentDialog = null;
            return unit;
         default:
            ResultKt.throwOnFailure(result);
            dialog.dismiss();
            DialogTracker.currentDialog = null;
            return unit;
      }
   }
}
