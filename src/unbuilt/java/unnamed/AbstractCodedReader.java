/*
 * Base for a protocol-buffer wire reader: subclasses supply tag, scalar, string and byte reads,
 * position and limit handling, and per-field skipping, while this class adds zigzag decoding,
 * whole-message skipping with a nesting cap, and a synchronized pool of reusable char arrays.
 * skipMessage drives readTag and skipField in a loop. The int field recursionDepth is changed both
 * by skipMessage and by the pool methods, where it tracks the total length of the pooled arrays.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.Objects;

public abstract class AbstractCodedReader {
    public Object bufferPool;
    public int recursionDepth;

    /**
     * Mode 2 leaves bufferPool null; any other mode creates an empty pool, which takeCharArray and
     * recycleCharArray cast and use.
     */
    public AbstractCodedReader(byte mode) {
        switch (mode) {
            case 2:
                return;
            default:
                this.bufferPool = new ArrayDequeList();
                return;
        }
    }

    public AbstractCodedReader() {
    }

    /**
     * Maps zigzag-encoded values back to signed ones: 4 becomes 0 ^ 2 = 2, and 3 becomes -1 ^ 1 =
     * -2.
     */
    public static int decodeZigZag32(int n) {
        return (-(n & 1)) ^ (n >>> 1);
    }

    public static long decodeZigZag64(long n) {
        return (-(n & 1)) ^ (n >>> 1);
    }

    public abstract boolean readBool();

    public abstract BytesValue readBytes() throws IOException;

    public abstract double readDouble() throws InvalidProtocolBufferException;

    public abstract int getLastTag();

    public abstract int readInt32() throws InvalidProtocolBufferException;

    public abstract long readInt64() throws InvalidProtocolBufferException;

    public abstract float readFloat() throws InvalidProtocolBufferException;

    public abstract int readFixed32();

    public abstract long readFixed64();

    public abstract int readUInt32() throws InvalidProtocolBufferException;

    public abstract long readUInt64() throws InvalidProtocolBufferException;

    public abstract int readSFixed32();

    public abstract long readSFixed64();

    public abstract String readString() throws IOException;

    public abstract String readStringRequireUtf8() throws IOException;

    public abstract int readTag();

    public abstract int getPosition();

    public abstract long readRawVarint64();

    public abstract int readInt32Checked(int value) throws InvalidProtocolBufferException,
            com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

    public abstract void pushLimit(int value) throws InvalidProtocolBufferException;

    public abstract int getBytesUntilLimit();

    public abstract boolean isAtEnd();

    public abstract void popLimit(int value);

    public abstract boolean skipField(int tag) throws IOException;

    /**
     * Reads tags until tag 0 or until skipField returns false, counting each skip against a
     * nesting limit of 100 and restoring the count after it.
     */
    public void skipMessage() throws IOException {
        boolean more;
        do {
            int tag = readTag();
            if (tag == 0) {
                return;
            }
            int depth = this.recursionDepth;
            if (depth >= 100) {
                throw new InvalidProtocolBufferException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
            }
            this.recursionDepth = depth + 1;
            more = skipField(tag);
            this.recursionDepth--;
        } while (more);
    }

    /**
     * Reuses the most recently pooled array if there is one, and that array may differ in length
     * from the request; only a newly allocated array is sure to have the requested length.
     */
    public char[] takeCharArray(int length) {
        char[] chars;
        synchronized (this) {
            if (((ArrayDequeList) this.bufferPool).isEmpty()) {
                chars = null;
            } else {
                chars = (char[]) ((ArrayDequeList) this.bufferPool).removeLast();
            }
            if (chars != null) {
                this.recursionDepth -= chars.length;
            }
        }
        return chars == null ? new char[length] : chars;
    }

    /**
     * Pools the array only while the pooled total stays below BufferLimits.maxPooledChars;
     * otherwise the array is dropped.
     */
    public void recycleCharArray(char[] chars) {
        Objects.requireNonNull(chars);
        synchronized (this) {
            int pooled = this.recursionDepth;
            if (chars.length + pooled < BufferLimits.maxPooledChars) {
                this.recursionDepth = pooled + chars.length;
                ((ArrayDequeList) this.bufferPool).addLast(chars);
            }
        }
    }
}
