/*
 * Holds one element parked at an index of a SharedBuffer, with a Resumable, and withdraws it from
 * the buffer in release while holding the buffer's monitor.
 */
package unnamed;

public final class BufferSlot implements Disposable {
    public final SharedBuffer buffer;
    public final long index;
    public final Object element;
    public final Resumable onRemove;

    public BufferSlot(SharedBuffer buffer, long index, Object element, Resumable onRemove) {
        this.buffer = buffer;
        this.index = index;
        this.element = element;
        this.onRemove = onRemove;
    }

    @Override
    public final void release() {
        SharedBuffer sharedBuffer = this.buffer;
        synchronized (sharedBuffer) {
            long head = sharedBuffer.head();
            long slotIndex = this.index;
            // Indices below head have already left the buffer, so there is nothing to remove.
            if (slotIndex < head) {
                return;
            }
            Object[] slots = sharedBuffer.slots;
            slots.getClass();
            // Masking with length minus one maps the index to a slot, e.g. index 13 with 8 slots
            // gives slot 5; a different occupant there means this entry is already gone.
            if (slots[(int) slotIndex & (slots.length - 1)] != this) {
                return;
            }
            SharedBuffers.setBufferAt(slots, slotIndex, SharedBuffers.NO_VALUE);
            sharedBuffer.cleanupTail();
        }
    }
}
