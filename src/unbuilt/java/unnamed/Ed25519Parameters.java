/*
 * Immutable key parameters that carry only an Ed25519 variant; two instances are equal exactly
 * when they hold the same variant object.
 */
package unnamed;

import java.util.Objects;

public final class Ed25519Parameters extends KeyParameters {
   public final Ed25519Variant variant;

   public Ed25519Parameters(Ed25519Variant variant) {
      this.variant = variant;
   }

   public boolean isNotDefaultVariant() {
      boolean result;
      // Any variant other than DEFAULT counts as not default, so a null variant also returns true.
      if (this.variant != Ed25519Variant.DEFAULT) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public boolean equals(Object other) {
      boolean result;
      if (other instanceof Ed25519Parameters && ((Ed25519Parameters)other).variant == this.variant) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public int hashCode() {
      // The class object is hashed along with the variant, so the hash differs from hashing the
      // variant alone while staying consistent with equals.
      return Objects.hash(new Object[]{Ed25519Parameters.class, this.variant});
   }

   public String toString() {
      StringBuilder text = new StringBuilder("Ed25519 Parameters (variant: ");
      text.append(this.variant);
      text.append(")");
      return text.toString();
   }
}
