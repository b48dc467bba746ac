/*
 * Reads theme definitions from the app assets with one shared lenient JSON decoder, and derives a
 * dimmed color for disabled icons. loadTheme looks a theme name up in theme_map.json to get a file
 * name, then loadThemeDao decodes that file. Both log a failure and return null instead of
 * throwing.
 */
package tw.torrevex.preference

import android.content.Context
import android.graphics.Color
import android.util.Log
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import tw.torrevex.dao.ThemeDao
import tw.torrevex.dao.ThemeDaoForPreference

/**
 * Theme loading from the assets, and the colors derived from theme colors.
 */
object PreferenceUtil {
    /**
     * Fields in the asset JSON that the data classes lack are skipped rather than failing the
     * decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * The theme called name in theme_map.json, or null when there is no such theme or its file
     * cannot be read.
     */
    @JvmStatic
    fun loadTheme(context: Context, name: String): ThemeDao? {
        return try {
            val map = context.assets.open("theme_map.json").bufferedReader().use { it.readText() }
            // The first entry with a matching theme_name wins; no match yields null without a log
            // entry.
            json.decodeFromString(ListSerializer(ThemeDaoForPreference.serializer()), map)
                .firstOrNull { it.theme_name == name }
                ?.let { loadThemeDao(context, it.json_file_name) }
        } catch (e: Exception) {
            Log.e("PreferenceUtil", "[loadTheme] Failed to read theme_map.json", e)
            null
        }
    }

    @JvmStatic
    fun loadThemeDao(context: Context, fileName: String): ThemeDao? {
        return try {
            val text = context.assets.open(fileName).bufferedReader().use { it.readText() }
            json.decodeFromString(ThemeDao.serializer(), text)
        } catch (e: Exception) {
            Log.e("PreferenceUtil", "[loadThemeDao] Failed to read $fileName", e)
            null
        }
    }

    /** The color at 40% opacity, for icons of disabled buttons. */
    @JvmStatic
    fun getDisabledColor(color: Int): Int {
        // Only alpha changes, truncated: alpha 255 gives 510 / 5 = 102, and a transparent color
        // stays at 0.
        return Color.argb(Color.alpha(color) * 2 / 5, Color.red(color), Color.green(color), Color.blue(color))
    }

    /**
     * Old emoji ids (user_emoji_v14) mapped to the ids of the shipped emoji database. The shipped
     * database starts at version 15, so no old id has a new one.
     */
    @JvmStatic
    fun getEmojiIdMap(): Map<Int, Int> = emptyMap()
}
