/*
 * Trace id with no stored state: every instance equals every other, compares as equal and hashes
 * to 961. toString prints 32 characters filled by Hex.fill at offsets 0 and 16.
 */
package unnamed;

public final class TraceId implements Comparable {
    public static final TraceId INVALID = new TraceId();

    @Override
    public final int compareTo(Object obj) {
        ((TraceId) obj).getClass();
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TraceId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 961;
    }

    @Override
    public final String toString() {
        StringBuilder m = new StringBuilder("TraceId{traceId=");
        char[] cArr = new char[32];
        Hex.fill(cArr, 0);
        Hex.fill(cArr, 16);
        m.append(new String(cArr));
        m.append("}");
        return m.toString();
    }
}
