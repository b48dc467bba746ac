/*
 * Index-addressed slot storage over an AtomicReferenceArray that grows on write. get returns null
 * past the end, and set reallocates when the index does not fit. Because the field is volatile, a
 * reader sees the replacement array only after it is fully filled.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableSlotArray {

    private volatile AtomicReferenceArray array;

    public GrowableSlotArray(int size) {
        this.array = new AtomicReferenceArray(size);
    }

    public Object get(int index) {
        AtomicReferenceArray arr = this.array;
        // Reads past the current length return null rather than throwing.
        if(index < arr.length()) {
            return arr.get(index);
        }

        return null;
    }

    public void set(int index, Payload value) {
        AtomicReferenceArray arr = this.array;
        int length = arr.length();
        if(index < length) {
            arr.set(index, value);
            return;
        }

        int doubledIndex = index + 1;
        int doubledLength = length * 2;
        // The new length is the larger of index + 1 and twice the old length; with length 4, index
        // 5 gives 8 and index 12 gives 13.
        AtomicReferenceArray newArray = new AtomicReferenceArray((doubledIndex < doubledLength ? doubledLength : doubledIndex));
        for(int i = 0; i < length; i = i + 1) {
            newArray.set(i, arr.get(i));
        }
        newArray.set(index, value);
        // Published only after the old slots and the new value are in place.
        this.array = newArray;
    }

    public int size() {
        return this.array.length();
    }
}
