/*
 * A symbol node whose equality and hash depend on the symbol alone, so nodes with the same
 * character but different children are equal and share a hash slot in sets and maps.
 */
package tw.torrevex.core.engine;

import java.util.HashMap;

class PhNode {
      public final char symbol;
      /**
       * Null until assigned; toString then prints just the symbol, otherwise the symbol, "->" and
       * the map's own text.
       */
      public HashMap children;

      public PhNode(char symbol) {
         this.symbol = symbol;
      }

      @Override
      public final boolean equals(Object o) {
         if (this == o) {
            return true;
         } else if (o != null && this.getClass() == o.getClass()) {
            PhNode node = (PhNode) o;
            return this.symbol == node.symbol;
         } else {
            return false;
         }
      }

      @Override
      public final int hashCode() {
         return this.symbol;
      }

      @Override
      public final String toString() {
         StringBuilder builder = new StringBuilder("");
         builder.append(this.symbol);
         String childText;
         if (null != this.children) {
            childText = "->" + this.children.toString();
         } else {
            childText = "";
         }

         builder.append(childText);
         return builder.toString();
      }
}
