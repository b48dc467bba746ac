package unnamed;

public final class IntKey {
    public int[] codes;
    public int code;
    public char character;
    public int keyIndex;

    public IntKey(int c, int i) {
        code = c;
        keyIndex = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || IntKey.class != obj.getClass()) return false;
        return code == ((IntKey) obj).code;
    }

    @Override
    public final int hashCode() {
        return code;
    }

    public IntKey() {}
}
