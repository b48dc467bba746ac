/*
 * Growable long buffer; build returns a copy trimmed to position, so spare capacity never shows.
 */
package unnamed;

import java.util.Arrays;

public final class LongArrayBuilder extends ArrayBuilderBase {
    public long[] buffer;
    public int position;

    @Override
    public final Object build() {
        return Arrays.copyOf(this.buffer, this.position);
    }

    @Override
    public final void ensureCapacity(int requiredCapacity) {
        long[] buffer = this.buffer;
        // Grows to the larger of double the length and the request; with length 4, a request of 5
        // gives 8 and a request of 20 gives 20.
        if (buffer.length < requiredCapacity) {
            int doubled = buffer.length * 2;
            this.buffer = Arrays.copyOf(buffer, requiredCapacity < doubled ? doubled : requiredCapacity);
        }
    }

    @Override
    public final int getPosition() {
        return this.position;
    }
}
