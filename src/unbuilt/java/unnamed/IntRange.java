/*
 * Closed integer interval first..last; any interval whose first exceeds its last is empty, and all
 * empty intervals are equal.
 */
package unnamed;

final class IntInterval extends IntStepInterval implements BoundedRange {

    /**
     * First 1 is above last 0, so isEmpty holds.
     */
    public static final IntInterval EMPTY = new IntInterval(1, 0, 1);

    @Override
    public boolean equals(Object other) {
        if (other instanceof IntInterval) {
            // Unless both are empty, only first and last are compared, so the step plays no part
            // in equality.
            if (!isEmpty() || !((IntInterval) other).isEmpty()) {
                IntInterval intInterval = (IntInterval) other;
                return this.first == intInterval.first && this.last == intInterval.last;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        // For 2..5 this gives 31*2+5 = 67; every empty interval gives -1, consistent with equals.
        return (31 * this.first) + this.last;
    }

    @Override
    public boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public String toString() {
        // Empty intervals still print their bounds, so EMPTY prints 1..0.
        return this.first + ".." + this.last;
    }

    public IntInterval(int start, int endInclusive, int step) {
        super(start, endInclusive, step);
    }
}
