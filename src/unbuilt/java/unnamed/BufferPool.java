/*
 * Keeps recycled segments in a small array of per-thread stacks, chosen by masking the thread id.
 * take() pops a segment or allocates a new one, and recycle() pushes a detached segment back.
 * During each operation a bucket holds EMPTY_SEGMENT as a busy marker; a thread that finds the
 * marker allocates or drops the segment instead of waiting. The head's limit field holds the
 * bucket's running byte total.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Pool of reusable segments, spread over per-thread buckets holding at most 64 KiB each. */
public abstract class BufferPool {

    public static final BufferSegment EMPTY_SEGMENT;

    public static final AtomicReference[] buckets;

    /**
     * Always a power of two, so bucketCount - 1 works as a bit mask on the thread id.
     */
    public static final int bucketCount;

    public static final BufferSegment take() {
        long idx = Thread.currentThread().getId() & (long) (bucketCount - 1);

        AtomicReference bucket = buckets[(int) idx];

        BufferSegment first = (BufferSegment) bucket.getAndSet(EMPTY_SEGMENT);

        if (first == EMPTY_SEGMENT) {
            return new BufferSegment();
        } else if (first == null) {
            bucket.set(null);
            return new BufferSegment();
        } else {
            bucket.set(first.next);
            first.next = null;
            first.limit = 0;
            return first;
        }
    }

    public static final void recycle(BufferSegment segment) {
        if (segment.next == null && segment.prev == null) {
            if (!segment.shared) {
                long idx = Thread.currentThread().getId() & (long) (bucketCount - 1);
                AtomicReference bucket = buckets[(int) idx];
                BufferSegment bucketNextFirst = (BufferSegment) bucket.getAndSet(EMPTY_SEGMENT);
                if (bucketNextFirst == EMPTY_SEGMENT) {
                    return;
                }

                int bucketByteCount = bucketNextFirst != null ? bucketNextFirst.limit : 0;
                if (bucketByteCount >= 65536) {
                    bucket.set(bucketNextFirst);
                    return;
                }

                segment.next = bucketNextFirst;
                segment.pos = 0;
                // The new head carries the bucket total: 8192 for one segment, 16384 for two,
                // 24576 for three, and pushes stop once the head reaches 65536.
                segment.limit = bucketByteCount + 8192;
                bucket.set(segment);
            }
            return;
        }
        Checks.failRequirement("Failed requirement.");
    }

    static {
        EMPTY_SEGMENT = new BufferSegment(new byte[0], 0, 0, false);
        // For example, 4 processors give highestOneBit(7) = 4 buckets, and 1 processor gives 1
        // bucket.
        final int highestOneBit = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1);
        bucketCount = highestOneBit;
        AtomicReference[] references = new AtomicReference[highestOneBit];

        for (int i = 0; i < highestOneBit; ++i) {
            references[i] = new AtomicReference<>();
        }

        buckets = references;
    }
}
