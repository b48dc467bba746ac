/*
 * Decides whether a SharedPreferences file holds data worth acting on. The check is true only when
 * the predicate accepts the previous value and the file holds at least one of the watched keys. If
 * the set passed in is ALL_KEYS, any stored key counts.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class PreferenceChecker(
    context: Context,
    prefsName: String,
    set: Set<String>,
    predicate: suspend (Any?) -> Boolean,
    dataMigration: EditorMigration,
) {

    val predicate = predicate
    val dataMigration = dataMigration
    val context = context
    val prefsName = prefsName
    /**
     * The preferences file is opened lazily, on the first check.
     */
    val prefs: Lazy<SharedPreferences> =
        lazy { context.getSharedPreferences(prefsName, Context.MODE_PRIVATE) }

    // The shared "all keys" set means every stored preference counts.
    val keys: Set<String>? = if (set === ALL_KEYS) null else
        set.toMutableSet()

    /**
     * Example: with keys {"a","b"} and only "b" stored, the result is true. With an empty key set,
     * the result is always false.
     */
    suspend fun hasMatchingPreference(previous: Any?): Boolean {
        if (predicate(previous)) {
            if (keys == null) {
                if (prefs.value.all.isNotEmpty()) {
                    return true
                }
            } else {
                val value = prefs.value
                if (keys.any { value.contains(it) }) {
                    return true
                }
            }
        }

        return false
    }
}
