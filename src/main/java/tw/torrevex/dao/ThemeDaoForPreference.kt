package tw.torrevex.dao

import kotlinx.serialization.Serializable

/**
 * An entry of theme_map.json: a theme's name and the asset holding its ThemeDao.
 */
@Serializable
data class ThemeDaoForPreference(
    val theme_name: String = "",
    val json_file_name: String = "",
)
