/*
 * Opens SharedPreferences lazily under a name built from the package name and caches them for
 * later calls. In batch mode one editor is created and then shared, so edits from separate calls
 * build up in it; otherwise each call gets a new editor.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceScreen;

public final class PreferenceStore {
   public final Context context;
   public final String sharedPreferencesName;
   public SharedPreferences sharedPreferences;
   public boolean batchMode;
   public SharedPreferences.Editor editor;
   public long lastUpdate = 0L;
   public PreferenceListener keyChangeListener;
   public PreferenceScreen preferenceScreen;
   public PreferenceListener navigateListener;
   public PreferenceListener dialogListener;

   public PreferenceStore(Context context) {
      this.context = context;
      // Example: package "a.b" gives "a.b_preferences".
      this.sharedPreferencesName = getPreferencesName(context);
      this.sharedPreferences = null;
   }

   public static String getPreferencesName(Context context) {
      return context.getPackageName() + "_preferences";
   }

   public final SharedPreferences.Editor getEditor() {
      // Every call in batch mode returns the same cached editor until the field is cleared.
      if (this.batchMode) {
         SharedPreferences.Editor batchEditor = this.editor;
         if (batchEditor == null) {
            batchEditor = this.getSharedPreferences().edit();
            this.editor = batchEditor;
         }

         return batchEditor;
      } else {
         return this.getSharedPreferences().edit();
      }
   }

   public final SharedPreferences getSharedPreferences() {
      SharedPreferences preferences = this.sharedPreferences;
      if (preferences == null) {
         String name = this.sharedPreferencesName;
         // Opened with mode 0 on the first call only; later calls return the cached instance.
         preferences = this.context.getSharedPreferences(name, 0);
         this.sharedPreferences = preferences;
      }

      return preferences;
   }
}
