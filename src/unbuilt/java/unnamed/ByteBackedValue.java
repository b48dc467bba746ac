package unnamed;

public final class ByteBackedValue extends ByteValueBase {
    public ByteBackedValue(byte b) {
        super(b);
    }
}
