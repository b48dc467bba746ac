/*
 * An immutable value of two longs and a set, with field-by-field equality, a hash that matches it,
 * and a readable string.
 */
package unnamed;

import java.util.Set;

public final class ConfigValue {

  public final long delta;
  public final long maxAllowedDelay;
  /**
   * Must be non-null, because equals and hashCode call methods on it directly and would throw
   * NullPointerException.
   */
  public final Set flags;

  public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
    this.delta = delta;
    this.maxAllowedDelay = maxAllowedDelay;
    this.flags = flags;
  }

  @Override
  public final boolean equals(final Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof ConfigValue) {
      final ConfigValue other = (ConfigValue) o;
      return this.delta == other.delta
          && this.maxAllowedDelay == other.maxAllowedDelay
          && this.flags.equals(other.flags);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Each long folds its high 32 bits onto its low 32 bits before mixing, so both halves affect
    // the hash.
    h$ ^= (int) (this.delta ^ (this.delta >>> 32));
    h$ *= 1000003;
    h$ ^= (int) (this.maxAllowedDelay ^ (this.maxAllowedDelay >>> 32));
    h$ *= 1000003;
    h$ ^= this.flags.hashCode();
    return h$;
  }

  @Override
  public final String toString() {
    return "ConfigValue{"
        + "delta="
        + this.delta
        + ", "
        + "maxAllowedDelay="
        + this.maxAllowedDelay
        + ", "
        + "flags="
        + this.flags
        + "}";
  }
}
