/*
 * Dialog dismiss listener whose action is chosen by a byte fixed at construction. Kinds 0, 1 and 2
 * cast target to ok0 and call set(false) on its k member. Any other kind passes target and the
 * dialog to a static method of another class.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissHandler implements DialogInterface.OnDismissListener {
   public final byte switching_field;
   public final Object target;

   public DismissHandler(Object target, byte switchingField) {
      this.switching_field = switchingField;
      this.target = target;
   }

   public void onDismiss(DialogInterface dialog) {
      byte kind = this.switching_field;
      Object owner = this.target;
      switch(kind) {
         case 0:
            ((ads_mobile_sdk.ok0)owner).k.set(false);
            break;
         case 1:
            ads_mobile_sdk.ok0 first = (ads_mobile_sdk.ok0)owner;
            // getClass on the cast target throws NullPointerException when it is null, before k is
            // touched.
            first.getClass();
            first.k.set(false);
            break;
         case 2:
            ads_mobile_sdk.ok0 second = (ads_mobile_sdk.ok0)owner;
            second.getClass();
            second.k.set(false);
            break;
         default:
            com.vungle.ads.internal.presenter.w.a((com.vungle.ads.internal.presenter.w)owner, dialog);
      }

   }
}
