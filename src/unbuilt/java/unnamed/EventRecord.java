/*
 * Immutable event value holding a transport name, optional code, payload, two timestamps and a
 * string metadata map. The getters read metadata as strings, build() copies everything into a
 * mutable EventBuilder, and equals, hashCode and toString all cover the same six fields.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class EventRecord {
    public final String transportName;
    public final Integer code;
    public final EventPayload encodedPayload;
    public final Map autoMetadata;
    public final long eventMillis;
    public final long uptimeMillis;

    public EventRecord(String transportName, Integer code0, EventPayload encodedPayload0, long eventMillis0, long uptimeMillis0, HashMap autoMetadata0) {
        this.transportName = transportName;
        this.code = code0;
        this.encodedPayload = encodedPayload0;
        this.eventMillis = eventMillis0;
        this.uptimeMillis = uptimeMillis0;
        this.autoMetadata = autoMetadata0;
    }

    public final String getStringOrEmpty(String key) {
        String s = (String) this.autoMetadata.get(key);
        return s == null ? "" : s;
    }

    public final int getInt(String key) {
        String s = (String) this.autoMetadata.get(key);
        // Absent keys read as 0; a present value that is not a decimal integer makes
        // Integer.valueOf throw NumberFormatException.
        return s == null ? 0 : Integer.valueOf(s).intValue();
    }

    public final EventBuilder build() {
        EventBuilder builder = new EventBuilder();
        String name = this.transportName;
        if (name == null) {
            // transportName and encodedPayload are required by the builder; the return after the
            // throw helper is reached only if that helper returns.
            ExceptionThrowers.throwNullPointer("Null transportName");
            return null;
        }
        builder.transportName = name;
        builder.code = this.code;
        EventPayload encodedPayload = this.encodedPayload;
        if (encodedPayload == null) {
            ExceptionThrowers.throwNullPointer("Null encodedPayload");
            return null;
        }
        builder.encodedPayload = encodedPayload;
        builder.eventMillis = this.eventMillis;
        builder.uptimeMillis = this.uptimeMillis;
        // The metadata map is copied, so changes made through the builder do not reach this
        // record.
        builder.autoMetadata = new HashMap(this.autoMetadata);
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof EventRecord) {
            EventRecord other = (EventRecord) obj;
            // code is compared null-safely, while the other reference fields are dereferenced
            // directly and so are expected to be non-null.
            if (this.transportName.equals(other.transportName)) {
                Integer num = this.code;
                Integer num2 = other.code;
                if ((num == null ? num2 == null : num.equals(num2))
                        && this.encodedPayload.equals(other.encodedPayload)
                        && this.eventMillis == other.eventMillis
                        && this.uptimeMillis == other.uptimeMillis
                        && this.autoMetadata.equals(other.autoMetadata)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Multiply-xor hashing with the prime 1000003; each long is folded to an int by xoring its
        // high and low halves, e.g. 0x100000001L folds to 0.
        int hashCode = (this.transportName.hashCode() ^ 1000003) * 1000003;
        Integer num = this.code;
        int hashCode2 = (hashCode ^ (num == null ? 0 : num.hashCode())) * 1000003;
        int hashCode3 = this.encodedPayload.hashCode();
        long j = this.eventMillis;
        long j2 = this.uptimeMillis;
        return this.autoMetadata.hashCode() ^ ((((((hashCode2 ^ hashCode3) * 1000003) ^ ((int) (j ^ (j >>> 32)))) * 1000003) ^ ((int) (j2 ^ (j2 >>> 32)))) * 1000003);
    }

    @Override
    public final String toString() {
        // The label reads EventInternal, not EventRecord.
        return "EventInternal{transportName=" + this.transportName + ", code=" + this.code + ", encodedPayload=" + this.encodedPayload + ", eventMillis=" + this.eventMillis + ", uptimeMillis=" + this.uptimeMillis + ", autoMetadata=" + this.autoMetadata + "}";
    }
}
