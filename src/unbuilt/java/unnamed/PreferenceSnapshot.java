/*
 * Pairs a SharedPreferences, which must be non-null or the constructor throws, with a set of keys.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Objects;
import java.util.Set;

public final class PreferenceSnapshot {

  public final SharedPreferences preferences;
  public final Set keys;

  public PreferenceSnapshot(SharedPreferences preferences, Set keys) {
    this.preferences = Objects.requireNonNull(preferences);
    this.keys = keys;
  }
}
