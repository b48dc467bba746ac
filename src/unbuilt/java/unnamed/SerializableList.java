/*
 * A list type whose backing map and size come from the constructor; getDelegate returns that same
 * map through asMap. The fields are transient, so default serialization does not write them.
 */
package unnamed;

import java.io.Serializable;

public class SerializableList extends ListBase implements Serializable {
   public final transient ReadOnlyMap delegate;
   public final transient int size;
   public transient ListCache cache;
   public SerializableList(ReadOnlyMap map, int size) {
      super(0);
      this.delegate = map;
      this.size = size;
      int emptySize = ImmutableCollection2.EMPTY_SIZE;
      Object[] empty = ImmutableArrays.EMPTY;
   }

   @Override
   public ReadOnlyMap getDelegate() {
      return this.asMap();
   }

   public ReadOnlyMap asMap() {
      return this.delegate;
   }
}
