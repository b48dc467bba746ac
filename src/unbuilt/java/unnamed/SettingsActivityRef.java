/*
 * Holds one ZhuYinIMESettingsActivity reference, set once in the constructor and never changed.
 */
package unnamed;

import tw.torrevex.preference.ZhuYinIMESettingsActivity;

public final class SettingsActivityRef {

  public final ZhuYinIMESettingsActivity activity;

  public SettingsActivityRef(ZhuYinIMESettingsActivity activity) {
    this.activity = activity;
  }
}
