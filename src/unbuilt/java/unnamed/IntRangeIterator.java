/*
 * Steps from first toward last by step, yielding last as the final value.
 */
package unnamed;

public final class IntRangeIterator extends IntIterator {
    public final int step;
    public final int last;
    public boolean hasRemaining;
    public int next;

    public IntRangeIterator(int first, int last, int step) {
        this.step = step;
        this.last = last;
        boolean z = true;
        // The range is empty when step is positive and first exceeds last, or when step is
        // non-positive and first is below last. For example, (1, 7, 3) yields 1, 4, 7. last must
        // equal first plus a whole number of steps, or next never equals it.
        if (step <= 0 ? first < last : first > last) {
            z = false;
        }
        this.hasRemaining = z;
        this.next = !z ? last : first;
    }

    @Override
    public final boolean hasNext() {
        return this.hasRemaining;
    }

    @Override
    public final int nextInt() {
        int i = this.next;
        if (i != this.last) {
            this.next = this.step + i;
        } else {
            if (!this.hasRemaining) {
                Errors.iteratorExhausted();
                return 0;
            }
            this.hasRemaining = false;
        }
        return i;
    }
}
