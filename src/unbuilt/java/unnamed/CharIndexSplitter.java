/*
 * Finds the next occurrence of a single delimiter character for a split iterator, scanning forward
 * from a given start.
 */
package unnamed;

public final class CharIndexSplitter extends SplitIterator {
   public final SingleCharMatcher delimiter;

   public CharIndexSplitter(TypedDelegate splitter, CharSequence input, SingleCharMatcher delimiter) {
      super(splitter, input);
      this.delimiter = delimiter;
   }

   @Override
   public final int separatorStart(int start) {
      CharSequence toSplit = this.input;
      int length = toSplit.length();
      IndexChecks.checkPositionIndex(start, length);

      // Returns the first matching index at or after start; e.g. delimiter ',' in "a,b" from 0
      // gives 1, and no match gives -1.
      for(int i = start; i < length; ++i) {
         boolean matches;
         if (toSplit.charAt(i) == this.delimiter.match) {
            matches = true;
         } else {
            matches = false;
         }

         if (matches) {
            return i;
         }
      }

      return -1;
   }
}
