/*
 * Concrete NamedCollection passing a prefix and two collections to its superclass.
 */
package unnamed;

import java.util.Collection;

public final class NamedCollectionHolder extends NamedCollection {
   public NamedCollectionHolder(String prefix, Collection bang, Collection pokemon) {
      super(prefix, bang, pokemon);
   }
}
