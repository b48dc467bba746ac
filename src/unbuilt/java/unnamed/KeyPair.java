/*
 * Value object pairing an entry type with an entry value, compared and hashed by both fields, so
 * it can serve as a key in hash-based collections.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;

public final class KeyPair implements Serializable {
    public final EntryType type;
    public final EntryValue value;

    public KeyPair(EntryType type, EntryValue value) {
        this.type = type;
        this.value = value;
    }

    public boolean equals(Object o) {
        if (!(o instanceof KeyPair)) {
            return false;
        } else {
            KeyPair other = (KeyPair) o;
            // value must be non-null here or the call throws; type may be null.
            return this.value.equals(other.value) && Objects.equals(this.type, other.type);
        }
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.type, this.value});
    }
}
