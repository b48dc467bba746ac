/*
 * A growable list of primitive doubles that boxes values only at the Object-typed list methods.
 * Elements occupy the first size slots of the elements array, and that array's length is the
 * capacity. Mutators call ensureMutable first, then shift or grow the array with System.arraycopy.
 * remove, removeRange, add at an index and the bulk addAll path also bump modCount. equals and
 * hashCode work on raw bit patterns, while indexOf and contains use primitive ==.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

public final class DoubleArrayList extends AbstractMutableList implements MutableListInterface, RandomAccess, SizedListInterface {
   /**
    * Shared zero-capacity instance built with isMutable false.
    */
   public static final DoubleArrayList EMPTY = new DoubleArrayList(new double[0], 0, false);
   /**
    * Slots at size and beyond may hold zeros or stale values, and no method here reads them.
    */
   public double[] elements;
   public int size;

   public DoubleArrayList(double[] elements, int size, boolean isMutable) {
      super(isMutable);
      this.elements = elements;
      this.size = size;
   }

   @Override
   public final ListIteratorInterface withCapacity(int minCapacity) {
      // Requires minCapacity to be at least size. The copy is padded with zeros up to minCapacity,
      // size stays the same, and this list is left untouched. Example: size 3 with minCapacity 10
      // gives a new mutable list with a length-10 array and size 3.
      if (minCapacity >= this.size) {
         double[] copy = Arrays.copyOf(this.elements, minCapacity);
         DoubleArrayList list = new DoubleArrayList(copy, this.size, true);
         return list;
      } else {
         ErrorReporter2.fail();
         return null;
      }
   }

   @Override
   public final int indexOf(Object element) {
      // A null argument also lands here, since instanceof is false for null.
      if (!(element instanceof Double)) {
         return -1;
      } else {
         double value = (Double)element;
         double[] array = this.elements;
         int count = this.size;
         int i = 0;

         for(int limit = count; i < limit; ++i) {
            // With primitive ==, a NaN argument never matches and 0.0 matches -0.0; the first
            // matching index wins.
            if (array[i] == value) {
               return i;
            }
         }

         return -1;
      }
   }

   @Override
   public final Object remove(int index) {
      this.ensureMutable();
      this.checkIndex(index);
      this.modCount++;
      double[] array = this.elements;
      // The removed value is read before the shift overwrites its slot.
      double removed = array[index];
      array = this.elements;
      int count = this.size;
      // Example: with size 4, index 1 copies the two elements at 2 and 3 down to 1 and 2. Removing
      // the last index skips the copy, and the old last slot keeps its stale value.
      if (index < count - 1) {
         System.arraycopy(array, index + 1, array, index, count - index - 1);
      }

      --this.size;
      return removed;
   }

   @Override
   public final boolean contains(Object element) {
      int index = this.indexOf(element);
      boolean found;
      if (index != -1) {
         found = true;
      } else {
         found = false;
      }

      return found;
   }

   @Override
   public final void removeRange(int fromIndex, int toIndex) {
      this.ensureMutable();
      if (toIndex < fromIndex) {
         Errors.fail("toIndex < fromIndex");
         return;
      }

      this.modCount++;
      double[] arr = this.elements;
      // Example: with size 5, fromIndex 1 and toIndex 3 move the two elements at 3 and 4 down to 1
      // and 2, and size drops by 2 to 3.
      System.arraycopy(arr, toIndex, arr, fromIndex, this.size - toIndex);
      this.size -= toIndex - fromIndex;
   }

   @Override
   public final int size() {
      return this.size;
   }

   @Override
   public final int hashCode() {
      // Uses the 31-multiplier list hash over each element's bit pattern; an empty list hashes to
      // 1.
      int hash = 1;

      for(int i = 0; i < this.size; ++i) {
         long bits = Double.doubleToLongBits(this.elements[i]);
         hash = hash * 31 + Longs.hashLong(bits);
      }

      return hash;
   }

   @Override
   public final void add(int index, Object element) {
      // The cast and unboxing run before ensureMutable, so a null or non-Double element throws
      // before the mutability check.
      double value = (Double)element;
      this.ensureMutable();
      // Unlike checkIndex, this accepts an index equal to size, which appends.
      if (index < 0 || index > this.size) {
         StringBuilder builder = MessageBuilder.buildWithInt(index, "Index:", ", Size:");
         ErrorReporter.failWithSize(this.size, builder);
         return;
      }

      double[] array = this.elements;
      int count = this.size;
      // With spare capacity the tail shifts right one slot in place. Otherwise a larger array is
      // filled in two copies that leave a gap at index.
      if (count < array.length) {
         System.arraycopy(array, index, array, index + 1, count - index);
      } else {
         array = new double[MessageBuilder.scaleAndOffset(count, 3, 2, 1)];
         System.arraycopy(this.elements, 0, array, 0, index);
         System.arraycopy(this.elements, index, array, index + 1, this.size - index);
         this.elements = array;
      }

      this.elements[index] = value;
      ++this.size;
      ++this.modCount;
   }

   @Override
   public final boolean addAll(Collection c) {
      this.ensureMutable();
      Charset charset = Longs.CHARSET;
      // Dereferencing c throws NullPointerException for a null collection before any branch runs.
      c.getClass();
      if (!(c instanceof DoubleArrayList)) {
         return super.addAll(c);
      } else {
         DoubleArrayList list = (DoubleArrayList)c;
         int otherLength = list.size;
         // Adding an empty list returns false and leaves modCount unchanged.
         if (otherLength == 0) {
            return false;
         } else {
            int originalLength = this.size;
            // Written as a subtraction so the check itself cannot overflow, where a sum past
            // Integer.MAX_VALUE would wrap negative.
            if (Integer.MAX_VALUE - originalLength < otherLength) {
               throw new OutOfMemoryError();
            } else {
               int newLength = originalLength + otherLength;
               double[] array = this.elements;
               // Grows to exactly the combined length, with no spare room.
               if (newLength > array.length) {
                  double[] grown = Arrays.copyOf(array, newLength);
                  this.elements = grown;
                  array = grown;
               }

               System.arraycopy(list.elements, 0, array, this.size, list.size);
               this.size = newLength;
               ++this.modCount;
               return true;
            }
         }
      }
   }

   @Override
   public final Object get(int index) {
      this.checkIndex(index);
      return this.elements[index];
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof DoubleArrayList)) {
         // Other argument types fall back to the superclass comparison.
         return super.equals(o);
      } else {
         DoubleArrayList that = (DoubleArrayList)o;
         if (this.size != that.size) {
            return false;
         } else {
            double[] thatArray = that.elements;

            for(int i = 0; i < this.size; ++i) {
               // Comparing bit patterns makes NaN equal NaN and keeps 0.0 apart from -0.0,
               // matching hashCode.
               long value = Double.doubleToLongBits(this.elements[i]);
               long thatValue = Double.doubleToLongBits(thatArray[i]);
               if (value != thatValue) {
                  return false;
               }
            }

            return true;
         }
      }
   }

   public final void checkIndex(int index) {
      // Valid positions are 0 through size - 1.
      if (index < 0 || index >= this.size) {
         StringBuilder builder = MessageBuilder.buildWithInt(index, "Index:", ", Size:");
         ErrorReporter.failWithSize(this.size, builder);
      }
   }

   public final void addDouble(double element) {
      this.ensureMutable();
      double[] array = this.elements;
      int count = this.size;
      // Growth happens only when the array is full; MessageBuilder.scaleAndOffset derives the new
      // length from the current count.
      if (count == array.length) {
         double[] grown = new double[MessageBuilder.scaleAndOffset(count, 3, 2, 1)];
         System.arraycopy(array, 0, grown, 0, count);
         array = grown;
         this.elements = grown;
      }

      array[count] = element;
      this.size = count + 1;
   }

   @Override
   public final Object set(int index, Object element) {
      // Only a slot's value changes, so size and modCount stay as they are.
      double value = (Double)element;
      this.ensureMutable();
      this.checkIndex(index);
      double[] array = this.elements;
      double previous = array[index];
      array[index] = value;
      return previous;
   }

   @Override
   public final boolean add(Object element) {
      this.addDouble((Double)element);
      return true;
   }
}
