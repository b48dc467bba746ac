/*
 * Holds the input method's user settings in memory and moves them to and from Android
 * SharedPreferences. mContext, mSharedPref and mKeyboardTheme must be set first, because
 * preference keys are resolved through the context and every save goes through the preference
 * editor. Keyboard sizes are written by the size savers as text such as "210dp", and the size
 * getters turn that text back into pixels through parseDpOrDefault, falling back to values from
 * KeyboardLayout2. Fields are written in bulk by saveAllPreferences or in small groups by the
 * narrower save methods, each ending with apply(). Setting hardKeyboardLayout also updates
 * screenMode and isFullScreen, and setting keyboardThemeName loads and applies a theme.
 */
package unnamed

import android.content.ContextWrapper
import android.content.SharedPreferences
import android.util.Log
import tw.torrevex.ZhuYinIME
import tw.torrevex.android.Tool
import tw.torrevex.core.R
import java.util.Date
import java.util.LinkedHashSet

class ImeSettings {
    companion object {
        /**
         * Turns text such as "48dp" into pixels by cutting off the last two characters, parsing
         * the rest and passing it to Tool.dp2px. Null input, text without the "dp" suffix, digits
         * that do not parse, and results of zero or below all return defaultValue, so "0dp" comes
         * back as the default rather than 0.
         */
        fun parseDpOrDefault(defaultValue: Int, paramString: String?): Int {
            try {
              if (paramString != null && paramString.endsWith("dp")) {
                val receiveSettings = Tool.dp2px(java.lang.Integer.parseInt(paramString.substring(0, paramString.length - 2)).toFloat()).toInt()
                if (receiveSettings > 0) return receiveSettings
                return defaultValue
              }
            } catch (localException: Exception) {}
            return defaultValue
          }
    
          /**
           * Parses plain integer text with no unit. Null or non-numeric text such as "12dp"
           * returns defaultValue, while a negative number such as "-3" is returned as it is.
           */
          fun parseIntOrDefault(defaultValue: Int, paramString: String?): Int {
            try {
              if (paramString != null) {
                val receiveSettings = Integer.parseInt(paramString)
                return  receiveSettings
              }
            } catch (localException: Exception) {}
            return defaultValue
          }
    
          var instance: ImeSettings? = null
    
          /**
           * Each pair joins a feature's preference key with a second key that carries the
           * "_offered" suffix.
           */
          val offeredFeatures = listOf(
                    Pair("space_drag_cursor", "space_drag_cursor_offered"),
                    Pair("candidate_paging", "candidate_paging_offered"))

    }
    /**
     * These three must be assigned before the getters or save methods run, because resolveString
     * reads mContext, the size getters and savers use mSharedPref, and the theme name property
     * uses mKeyboardTheme; an early call throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: ContextWrapper
    lateinit var mSharedPref: SharedPreferences
    lateinit var mKeyboardTheme: KeyboardTheme

    var chinesePhrasesCreated: Boolean = false

    var englishPhrasesCreated: Boolean = false

    var androidDeviceId: String? = null

    var phrasesFilesDir: String? = null

    var autoCaps: Boolean = false

    /**
     * This default set stays in use until something replaces it; saveAllPreferences writes it with
     * putStringSet.
     */
    var candidateBarButtons: Set<String> = mutableSetOf("voice", "fanjian", "arrows")

    var showKeyPreview: Boolean = false

    var showSuggestions: Boolean = false

    var proximityCorrection: Boolean = false

    var fixedNumberRow: Boolean = false

    var enableAllAnimationEffects: Boolean = false

    var fanAnimation: Boolean = false

    var vibrateDuration: Int = 0

    var soundVolume: Int = 0

    var finalComposingArea: Int = 0

    var autoShiftEnabled: Boolean = false

    var keyRepeatDelay: Float = 0.0f

    var touchSlop: Float = 0.0f

    var bottomPaddingScale: Float = 0.0f

    var swipeDistance: Float = 0.0f

    var gestureThreshold: Float = 0.0f

    var spaceWidthScale: Float = 0.0f

    var keyHeightScale: Float = 0.0f

    var suggestionTextSize: Float = 0.0f

    var keyPreviewScale: Float = 0.0f

    var portraitFontScale: Float = 0.0f

    var landscapeFontScale: Float = 0.0f

    var candidateTextSize: Float = 0.0f

    /**
     * Must be initialised before saveKeyboardMode is called, since that method stores its current
     * text.
     */
    lateinit var mKeyboardsLockMode: StringBuilder

    var startAssociationLength: Int = 0

    var versionState: Int = 0

    var keyboardLayoutFlag: Int = 0

    var versionNumber: String? = null

    var traditionalSimplified: Int = 0

    var mainMode: Int = 0

    var soundName: String? = null

    val keyboardHeightPortrait: Int
        get() {
            // With rowHeights[2] = 40, rowPaddings[2] = 10 and density 2, the fallback is (40 × 5
            // + 10) × 2 = 420 px, and toInt drops any fraction.
            val density = KeyboardLayout2.inst().density
            val defaultHeight = ((KeyboardLayout2.rowHeights[2] * 5.0f + KeyboardLayout2.rowPaddings[2]) * density).toInt()
            // If the stored entry is not a String, for example an int, getString throws
            // ClassCastException and the computed height is used instead; migrateIntPrefToString
            // rewrites int entries as strings.
            if (mSharedPref.contains(resolveString(R.string.pref_keyboard_height_portrait))) {
                try {
                    return parseDpOrDefault(defaultHeight, mSharedPref.getString(resolveString(R.string.pref_keyboard_height_portrait), defaultHeight.toString()))
                } catch (e: ClassCastException) {
                    return defaultHeight
                }
            }
            return defaultHeight
        }

    // -1 when no bottom padding has been stored yet
    val bottomPaddingPortrait: Int
        get() {
            // A stored "0dp", unreadable text and a non-String entry all return 0, so callers can
            // tell a saved zero padding apart from a padding that was never stored.
            if (mSharedPref.contains(resolveString(R.string.pref_keyboard_bottom_padding_portrait))) {
                try {
                    return parseDpOrDefault(0, mSharedPref.getString(resolveString(R.string.pref_keyboard_bottom_padding_portrait), "0dp"))
                } catch (e: ClassCastException) {
                    return 0
                }
            }
            return -1
        }

    /**
     * Falls back to 50 only when the key is absent; savePortraitKeyboardSize writes this value as
     * an int.
     */
    val fontSizeWeightPortrait: Int
        get() = mSharedPref.getInt(resolveString(R.string.pref_font_size_weight_portrait), 50)

    // -1 when no bottom padding has been stored yet
    val bottomPaddingLandscape: Int
        get() {
            // Follows the same rules as the portrait padding getter but reads the landscape key
            // written by saveLandscapeKeyboardSize.
            if (mSharedPref.contains(resolveString(R.string.pref_keyboard_bottom_padding_landscape))) {
                try {
                    return parseDpOrDefault(0, mSharedPref.getString(resolveString(R.string.pref_keyboard_bottom_padding_landscape), "0dp"))
                } catch (e: ClassCastException) {
                    return 0
                }
            }
            return -1
        }

    val fontSizeWeightLandscape: Int
        get() = mSharedPref.getInt(resolveString(R.string.pref_font_size_weight_landscape), 50)

    val keyboardHeightLandscape: Int
        get() {
            // The fallback comes from KeyboardLayout2 instead of the row-height formula used for
            // portrait; stored text is read in the same way.
            val defaultHeight = KeyboardLayout2.inst().landscapeKeyboardHeight()
            if (mSharedPref.contains(resolveString(R.string.pref_keyboard_height_landscape))) {
                try {
                    return parseDpOrDefault(defaultHeight, mSharedPref.getString(resolveString(R.string.pref_keyboard_height_landscape), defaultHeight.toString()))
                } catch (e: ClassCastException) {
                    return defaultHeight
                }
            }
            return defaultHeight
        }

    /**
     * Assigning this also rewrites screenMode and isFullScreen, which isLandscapeMode and
     * isPortraitMode read. For example, 4 keeps screenMode 4 and turns full screen on, 2 gives
     * screenMode 2 with full screen off, and 6 gives screenMode 2 with full screen on.
     */
    var hardKeyboardLayout: Int = 0
        set(paramInt) {
            field = paramInt

            // layouts 5 and 6 map onto screen modes 1 and 2 and are always full screen
            screenMode = (if (paramInt == 5) 1
                          else if (paramInt != 6) paramInt
                          else 2)

            isFullScreen = (paramInt == 3 || paramInt == 4 || paramInt == 5 || paramInt == 6)

        }

    var keyboardLayout: Int = 0

    var keyboardTypePortrait: Int = 0

    var keyboardTypeLandscape: Int = 0

    var swipeBehaviors: Set<String> = LinkedHashSet()

    var lastUpdateTime: Long = 0

    var lastSyncTime: Long = 0

    var fanNodes: Set<String> = LinkedHashSet()

    var hasSystemAlertWindowPermission: Boolean = false

    var showAd: Boolean = false

    /**
     * The property has no backing field; the getter reads the theme object's own name, so after a
     * failed load it still reports the previous name.
     */
    var keyboardThemeName: String
        get() = mKeyboardTheme.themeName
        set (paramString) {
            // A theme is loaded only when the name changes. If the requested theme returns null,
            // the setter tries its fixed fallback name; if that also returns null, the current
            // theme stays applied and only a debug log records the failure.
            if (mKeyboardTheme.themeName != paramString) {
                val receiveSettings = Coroutines.loadThemeDao(mContext, paramString)
                if (receiveSettings != null)
                    mKeyboardTheme.applyTheme(receiveSettings)
                else {
                    val receiveSettings = Coroutines.loadThemeDao(mContext, "黑鍵帽")
                    if (receiveSettings != null)
                        mKeyboardTheme.applyTheme(receiveSettings)
                    else
                        Log.d("ZhuYinIMESettings", "setupKeyboardTheme: cannot loadTheme for 黑鍵帽")
                }
            }
        }

    /**
     * This and screenMode are normally set through the hardKeyboardLayout setter; writing either
     * one directly leaves hardKeyboardLayout unchanged.
     */
    var isFullScreen: Boolean = false

    var screenMode: Int = 0

    /**
     * With no live IME instance, orientation cannot be checked, so only proximityCorrection
     * decides. Otherwise keyboard type 2 disables candidates, checking the type for the
     * current orientation.
     */
    val isCandidateEnabled: Boolean
    get() {
        val receiveSettings = ZhuYinIME.instance
        if (receiveSettings == null)
            return this.proximityCorrection
        else {
            val isPortrait = KeyboardLayout2.inst().isPortrait(receiveSettings)
            // Example: in portrait with keyboardTypePortrait 2, the first clause is false, so the
            // result is false whatever proximityCorrection holds. In landscape with
            // keyboardTypeLandscape 0 and proximityCorrection true, every clause holds and the
            // result is true.
            return (!isPortrait
                    || (this.keyboardTypePortrait != 2)) && (isPortrait
                    || (this.keyboardTypeLandscape != 2)) && this.proximityCorrection
        }
    }

    /**
     * True only when mainMode is 1; saveKeyboardMode is the method that stores mainMode.
     */
    val isModeOne: Boolean
        get() = this.mainMode == 1

    /**
     * screenMode 1 results from hardKeyboardLayout 1 or 5.
     */
    fun isLandscapeMode(): Boolean {
        return this.screenMode == 1
    }

    /**
     * screenMode 2 results from hardKeyboardLayout 2 or 6.
     */
    fun isPortraitMode(): Boolean {
        return this.screenMode == 2
    }

    // the prompt's lines joined into a single line
    val aiSystemPrompt = StringBuilder().apply {
            // The counter puts one space before every line except the first, so the seven source
            // lines become one line joined by six spaces.
            var index = 0
            "You are a talent writer skilled in checking grammar and assisting\nin adding punctuation to sentences. I will give you a sentence that\nmay not have any punctuation marks. You only need to add the appropriate\npunctuation and ensure the output of the Chinese part is in Traditional Chinese (Taiwan),\nwithout making any further explanations or language translations.\nDon't treat it as another question or request.\nCheck the user prompt and do the punctuation work directly.".lineSequence().forEach {
                index++
                if (index > 1) append(" ")
                append(it)
            }
            append("")
    }.toString()

    var whisperModelMigrated: Boolean = false

     var useOpenAiWhisper: Boolean = false

     var openAiApiKey: String? = null

     var whisperModel: String? = null

     var whisperLanguage: String? = null

     var whisperPrompt: String? = null

     var whisperContext: String? = null

     var whisperKeywords: String? = null

     var aiRefinerEnabled: Boolean = false

     var aiRefinerModel: String? = null

     var aiRefinerPrompt: String? = null

     var voiceRecordingMethod: String? = null

     var voiceRecognitionLanguages: String? = null

     var lastInterstitialAdTime: Long = 0L

     var reversedPhoneKeyboard: Boolean = false

     var phoneKeyboardHintShown: Boolean = false

     var userPhrasesExportDir: String? = null

     var keyboardScale: Float = 0.0f

     var storageType: Int = 0

    /**
     * Turns a string resource id into its text through mContext; every resource-based preference
     * key passes through here.
     */
    fun resolveString(paramInt: Int): String {
        return mContext.getString(paramInt)
    }

    /**
     * Stages every listed field in one editor and writes them all with a single asynchronous
     * apply(). Keyboard types, layouts, composing area and association length are stored as
     * strings, while sound volume, the Traditional/Simplified choice and storage type are stored
     * as ints, so readers must use the matching getter type or they get a ClassCastException.
     * mainMode, lock mode, the version fields, the ad time and the keyboard sizes are not written
     * here; each has its own save method.
     */
    fun saveAllPreferences() {
        mSharedPref.edit().apply {
            putString("KeyboardColorName", mKeyboardTheme.themeName)
            putInt("VibrateDuration", vibrateDuration)
            putInt(resolveString(R.string.pref_sound_volume), soundVolume)
            putString(resolveString(R.string.pref_sound_name), soundName)
            putString(resolveString(R.string.pref_voice_recognition_languages), voiceRecognitionLanguages)
            putBoolean(resolveString(R.string.pref_fan_animation), fanAnimation)
            putBoolean(resolveString(R.string.pref_enable_all_animation_effects), enableAllAnimationEffects)
            putBoolean(resolveString(R.string.pref_fixed_number_row), fixedNumberRow)
            putString(resolveString(R.string.pref_keyboard_type_portrait), keyboardTypePortrait.toString())
            putString(resolveString(R.string.pref_keyboard_type_landscape), keyboardTypeLandscape.toString())
            putString(resolveString(R.string.pref_keyboard_layout), keyboardLayout.toString())
            putString(resolveString(R.string.pref_hard_keyboard_layout), hardKeyboardLayout.toString())
            putString(resolveString(R.string.pref_composing_area), finalComposingArea.toString())
            putStringSet(resolveString(R.string.pref_fan_nodes), fanNodes)
            putStringSet(resolveString(R.string.pref_swipe_behaviors), swipeBehaviors)
            putBoolean(resolveString(R.string.pref_proximity_correction), proximityCorrection)
            putBoolean(resolveString(R.string.pref_show_suggestions), showSuggestions)
            putBoolean(resolveString(R.string.pref_show_key_preview), showKeyPreview)
            putBoolean(resolveString(R.string.pref_auto_caps), autoCaps)
            putString(resolveString(R.string.pref_start_association_len), startAssociationLength.toString())
            putInt(resolveString(R.string.pref_traditional_simplified), traditionalSimplified)
            putInt(resolveString(R.string.pref_storage_type), storageType)
            putString(resolveString(R.string.pref_phrases_files_dir), phrasesFilesDir)
            putBoolean(resolveString(R.string.pref_english_phrases_created), englishPhrasesCreated)
            putBoolean(resolveString(R.string.pref_chinese_phrases_created), chinesePhrasesCreated)
            putString(resolveString(R.string.pref_user_phrases_export_dir), userPhrasesExportDir)
            putString(resolveString(R.string.pref_android_device_id), androidDeviceId)
            putBoolean(resolveString(R.string.pref_show_ad), showAd)
            putBoolean(resolveString(R.string.pref_reversed_phone_keyboard), reversedPhoneKeyboard)
            putBoolean(resolveString(R.string.pref_phone_keyboard_hint_shown), phoneKeyboardHintShown)
            putBoolean(resolveString(R.string.pref_has_enabled_system_alert_window_permission), hasSystemAlertWindowPermission)
            // These literal keys, like the other whisper and AI refiner keys below, do not go
            // through resolveString.
            putBoolean("use_openai_whisper", useOpenAiWhisper)
            putString("openai_api_key", openAiApiKey)
            putString("whisper_model", whisperModel)
            putString("whisper_language", whisperLanguage)
            putString("whisper_prompt", whisperPrompt)
            putString("whisper_context", whisperContext)
            putString("whisper_keywords", whisperKeywords)
            putBoolean("whisper_model_migrated", whisperModelMigrated)
            putBoolean("ai_refiner_enabled", aiRefinerEnabled)
            putString("ai_refiner_model", aiRefinerModel)
            putString("ai_refiner_prompt", aiRefinerPrompt)
            putString("voice_recording_method", voiceRecordingMethod)
            putStringSet(resolveString(R.string.pref_candidate_bar_buttons), candidateBarButtons)
            apply()
        }
    }

    /**
     * Converts each pixel value to dp and truncates it with toInt before storing it as text with a
     * "dp" suffix, the form parseDpOrDefault reads back. If px2dp returns 210.7, the stored text
     * is "210dp", so reading it back can give slightly fewer pixels than were saved.
     */
    fun saveLandscapeKeyboardSize(isFullscreen: Boolean, keyboardHeightPx: Int, bottomPaddingPx: Int, fontSizeWeight: Int) {
        val keyboardHeightDp = Tool.px2dp(keyboardHeightPx.toFloat()).toInt()
        val bottomPaddingDp = Tool.px2dp(bottomPaddingPx.toFloat()).toInt()

        mSharedPref.edit().apply {
            putString(resolveString(R.string.pref_keyboard_height_landscape), "${keyboardHeightDp}dp")
            putString(resolveString(R.string.pref_keyboard_bottom_padding_landscape), "${bottomPaddingDp}dp")
            putBoolean(resolveString(R.string.pref_keyboard_fullscreen_landscape), isFullscreen)
            putInt(resolveString(R.string.pref_font_size_weight_landscape), fontSizeWeight)
            apply()
        }
    }

    /**
     * Works like saveLandscapeKeyboardSize but writes the portrait keys read by
     * keyboardHeightPortrait, bottomPaddingPortrait and fontSizeWeightPortrait.
     */
    fun savePortraitKeyboardSize(isFullscreen: Boolean, keyboardHeightPx: Int, bottomPaddingPx: Int, fontSizeWeight: Int) {
        val keyboardHeightDp = Tool.px2dp(keyboardHeightPx.toFloat()).toInt()
        val bottomPaddingDp = Tool.px2dp(bottomPaddingPx.toFloat()).toInt()

        mSharedPref.edit().apply {
            putString(resolveString(R.string.pref_keyboard_height_portrait), "${keyboardHeightDp}dp")
            putString(resolveString(R.string.pref_keyboard_bottom_padding_portrait), "${bottomPaddingDp}dp")
            putBoolean(resolveString(R.string.pref_keyboard_fullscreen_portrait), isFullscreen)
            putInt(resolveString(R.string.pref_font_size_weight_portrait), fontSizeWeight)
            apply()
        }
    }

    /**
     * Writes both types as strings, the same form saveAllPreferences uses for these keys, so the
     * two writers store compatible types.
     */
    fun saveKeyboardType() {
        mSharedPref.edit().apply {
            putString(resolveString(R.string.pref_keyboard_type_portrait), keyboardTypePortrait.toString())
            putString(resolveString(R.string.pref_keyboard_type_landscape), keyboardTypeLandscape.toString())
            apply()
        }
    }

    /**
     * Stores the lock mode as the StringBuilder's current text, so mKeyboardsLockMode must be
     * initialised first.
     */
    fun saveKeyboardMode() {
        mSharedPref.edit().apply {
            putInt(resolveString(R.string.pref_main_mode), mainMode)
            putString(resolveString(R.string.pref_keyboard_lock_mode), mKeyboardsLockMode.toString())
            apply()
        }
    }

    /**
     * Stored as an int, the same type saveAllPreferences uses for this key.
     */
    fun saveTraditionalSimplified() {
        mSharedPref.edit().apply {
            putInt(resolveString(R.string.pref_traditional_simplified), traditionalSimplified)
            apply()
        }
    }

    /**
     * Writes only versionState, which saveAllPreferences leaves out.
     */
    fun saveVersionState() {
        mSharedPref.edit().apply {
            putInt(resolveString(R.string.pref_version_state), versionState)
            apply()
        }
    }

    /**
     * Stores the date as epoch milliseconds and copies it into lastInterstitialAdTime; the field
     * changes at once, even though apply() writes to storage later.
     */
    fun saveInterstitialAdTime(paramDate: Date) {
            mSharedPref.edit().apply {
            putLong(resolveString(R.string.pref_last_open_interstitial_ad_time), paramDate.time)
            apply()
        }
        lastInterstitialAdTime = paramDate.time
    }

    /**
     * Writes only versionNumber, which saveAllPreferences leaves out.
     */
    fun saveVersionNumber() {
        mSharedPref.edit().apply {
            putString(resolveString(R.string.pref_version_number), versionNumber)
            apply()
        }
    }

    /**
     * Rewrites an int preference as its decimal string on the caller's editor, which the caller
     * must still apply or commit. If the entry already holds another type, getInt throws
     * ClassCastException and nothing is staged. If the key is absent, the fallback value is
     * written, so a missing key becomes that string; for example, a fallback of 0 stores "0".
     */
    fun migrateIntPrefToString(paramEditor: SharedPreferences.Editor, paramInt1: Int, paramInt2: Int) {
            val receiveSettings = resolveString(paramInt1)
            try {
              val paramInt1 = mSharedPref.getInt(receiveSettings, paramInt2)
              // The remove is staged first, then the string put on the same key, so the int entry
              // is replaced by a string entry once the editor is applied.
              paramEditor.remove(receiveSettings)
              paramEditor.putString(receiveSettings, paramInt1.toString())
              Log.d("ZhuYinIMESettings", "Change pref '" + receiveSettings + "' to String type.")
            } catch (localClassCastException: ClassCastException) {
            }
          }

}
