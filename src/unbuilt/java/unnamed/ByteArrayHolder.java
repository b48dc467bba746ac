/*
 * Serializable byte-array wrapper; the getClass() call makes a null array fail with
 * NullPointerException.
 */
package unnamed;

import java.io.Serializable;

public final class ByteArrayHolder extends ByteBase implements Serializable {
    public final byte[] data;

    public ByteArrayHolder(byte[] data) {
        super(0);
        data.getClass();
        this.data = data;
    }
}
