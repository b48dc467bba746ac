/*
 * Presents a window of length bytes starting at offset inside the byte array held in the
 * superclass field d. Every read shifts the index by offset. b checks bounds and throws, while m
 * reads without checking.
 */
package unnamed;

public final class ByteArraySlice extends x00 {
    public final int offset;
    public final int length;

    public ByteArraySlice(byte[] data, int offset, int length) {
        super(data);
        a10.c(offset, offset + length, data.length);
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int k() {
        return this.offset;
    }

    @Override
    public final byte b(int index) {
        int size = this.length;
        // Negative when index < 0 or index >= size
        if (((size - (index + 1)) | index) >= 0) {
            return this.d[this.offset + index];
        }
        // A non-negative index that reaches this point can only be too large.
        if (index >= 0) {
            throw new ArrayIndexOutOfBoundsException(MessageBuilder.concatParts("Index > length: ", index, ", ", size));
        }
        throw new ArrayIndexOutOfBoundsException(MessageBuilder.withPrefix(index, "Index < 0: "));
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final byte m(int index) {
        // Unlike b, there is no bounds check, so the caller must keep index within 0 to length - 1
        // or the read leaves the slice.
        return this.d[this.offset + index];
    }

    @Override
    public final void e(int count, byte[] bytes) {
        // Copies count bytes from the slice start into the front of bytes. The count is taken as
        // given.
        System.arraycopy(this.d, this.offset, bytes, 0, count);
    }
}
