package unnamed;

public final class ByteFlagConstants extends ByteValueBase {
    public static final ByteFlagConstants FIRST = new ByteFlagConstants((byte) 15);
    public static final ByteFlagConstants SECOND = new ByteFlagConstants((byte) 15);

    public ByteFlagConstants(byte b) {
        super(b);
    }
}
