/*
 * Holds one mutable int value, set at construction and writable afterwards.
 */
package unnamed;

public final class IntBox2 {
   public int value;

   public IntBox2(int i) {
      this.value = i;
   }
}
