/*
 * When the AsyncTimeout fires, timedOut calls cancel on the Owner passed at construction.
 */
package unnamed;

public final class CancelForwarder extends AsyncTimeout {
   public final Owner canceller;

   public CancelForwarder(Owner canceller) {
      this.canceller = canceller;
   }

   @Override
   public final void timedOut() {
      this.canceller.cancel();
   }
}
