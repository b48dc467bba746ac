/*
 * Exposes one shared INSTANCE, created with marker byte 0; the constructor only passes the marker
 * up.
 */
package unnamed;

public final class ZeroValue extends AbstractCodedReader {
    public static final ZeroValue INSTANCE = new ZeroValue((byte) 0);

    public ZeroValue(byte marker) {
        super(marker);
    }
}
