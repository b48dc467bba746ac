/*
 * Holds the input method's settings as one process-wide object that is loaded from
 * SharedPreferences and written back to it. The companion's initialize creates or reuses the
 * single instance and first rewrites older Int-typed entries as Strings. It then reads every field
 * with its default, applies a few migrations and license overrides, and converts stored keyboard
 * heights to "Ndp" strings. Other code reads the public fields directly and persists changes
 * through the save methods, which write either one group of keys or, in saveAllSettings, most
 * fields at once. Because context, sharedPref and keyboardTheme are lateinit, initialize must run
 * before any getter or save method is used.
 */
package tw.torrevex.preference

import android.app.UiModeManager
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import android.util.Log
import java.util.Date
import tw.torrevex.Environment
import tw.torrevex.ZhuYinIME
import tw.torrevex.android.Tool
import tw.torrevex.billing.LicenseStateMachine
import tw.torrevex.core.R
import tw.torrevex.core.Util

/**
 * The constructor is private, so the only instance is the one the companion's initialize creates
 * and keeps in instance.
 */
class ZhuYinIMESettings private constructor() {
    /**
     * Set by initialize. Every resource-based preference key is resolved through it in
     * getResString, so any getter or save method called before initialize throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: ContextWrapper
    /**
     * Backing store for all fields. Getters such as getPortraitKeyboardHeight read it at call time
     * instead of caching the value.
     */
    lateinit var sharedPref: SharedPreferences
    /**
     * Created in initialize before loadKeyboardTheme runs, because loadKeyboardTheme compares
     * against its current themeName first.
     */
    lateinit var keyboardTheme: KeyboardTheme

    /**
     * Kept in storage as a String and parsed with parseIntPreference. It is forced to 1 in memory
     * when the license state is FREE. isProximityCorrectionActive turns correction off while the
     * current orientation's type is 2.
     */
    var keyboardTypePortrait = 0
    var keyboardTypeLandscape = 0
    var keyboardLayout = 0
    /**
     * Changed through setHardKeyboardLayout so that hardKeyboardType and hardKeyboardEnabled are
     * derived from the same value.
     */
    @JvmField
    var hardKeyboardLayout = 0

    @JvmField
    var hardKeyboardType = 0
    @JvmField
    var hardKeyboardEnabled = false
    /** IdleState's symbol table for the key being handled: ZhuYinIME sets it per soft or hardware key. */
    @JvmField
    var symbolsLayout = 0

    var composingArea = 0
    /**
     * When the key is absent, initialize fills this from a resource array. The set it gets back is
     * copied into a mutable set before being kept here.
     */
    var fanNodes: MutableSet<String> = LinkedHashSet()
    var swipeBehaviors: MutableSet<String> = LinkedHashSet()
    /**
     * Read as an Int. initialize derives soundVolumeRatio from it once, so assigning this field
     * later leaves the ratio unchanged.
     */
    var soundVolume = 0
    var soundName: String? = null
    /**
     * soundVolume divided by 100; a stored volume of 50 gives 0.5.
     */
    var soundVolumeRatio = 0f
    var vibrateDuration = 0
    var voiceRecognitionLanguages: String? = null
    @JvmField
    var fixedNumberRow = false
    var fanAnimation = false
    var enableAllAnimationEffects = false
    @JvmField
    var proximityCorrection = false
    @JvmField
    var showSuggestions = false
    var showKeyPreview = false
    var autoCaps = false
    /**
     * Loaded from a String preference with a default of 4, and raised to at least 3 in initialize.
     */
    @JvmField
    var startAssociationLength = 0
    @JvmField
    var traditionalSimplified = 0
    var storageType = 0
    @JvmField
    var phrasesFilesDir: String? = null
    @JvmField
    var englishPhrasesCreated = false
    @JvmField
    var chinesePhrasesCreated = false
    var userPhrasesExportDir: String? = null
    var androidDeviceId: String? = null

    var showAd = false
    var reversedPhoneKeyboard = false
    var phoneKeyboardHintShown = false

    var versionState = 0
    var infoLoop = 0
    var versionNumber: String? = null

    var mainMode = 0
    /**
     * A StringBuilder so callers can edit characters in place. initialize fills it from a
     * seven-character string, using "0000000" when nothing is stored, and saveKeyboardLockMode
     * writes its current text back.
     */
    lateinit var keyboardLockMode: StringBuilder
    /**
     * The twelve floats hold hue, saturation and brightness for four user-defined colors: buttons,
     * button text, keyboard background and candidate text. initialize gives each one a fixed
     * default.
     */
    var buttonColorHue = 0f
    var buttonColorSaturation = 0f
    var buttonColorBrightness = 0f
    var buttonTextColorHue = 0f
    var buttonTextColorSaturation = 0f
    var buttonTextColorBrightness = 0f
    var keyboardBackgroundHue = 0f
    var keyboardBackgroundSaturation = 0f
    var keyboardBackgroundBrightness = 0f
    var candidateTextHue = 0f
    var candidateTextSaturation = 0f
    var candidateTextBrightness = 0f

    var colorChooserGrayscaleMode = false

    /**
     * Epoch milliseconds of the first launch under the current app version. It is read from a key
     * that includes the version name.
     */
    var firstOpenTime = 0L
    var hasEnabledSystemAlertWindowPermission = false

    var useOpenaiWhisper = false
    var openaiApiKey: String? = null
    var whisperModel: String? = null
    var whisperLanguage: String? = null
    var whisperPrompt: String? = null
    var whisperContext: String? = null
    var whisperKeywords: String? = null
    /**
     * initialize sets this to true in memory after the one-time model rename. saveAllSettings is
     * the method that stores it.
     */
    var whisperModelMigrated = false

    var aiRefinerEnabled = false
    var aiRefinerModel: String? = null
    var aiRefinerPrompt: String? = null

    var voiceRecordingMethod: String? = null
    /**
     * The default buttons in a fixed order. A LinkedHashSet keeps insertion order when the set is
     * iterated.
     */
    var candidateBarButtons: MutableSet<String> = linkedSetOf("voice", "fanjian", "arrows")

    val defaultWhisperPrompt = "今天下午三點半，我們約在捷運站見面。記得帶那份資料。"
    val defaultWhisperContext = "這是一段繁體中文的日常口語聽寫。"
    /**
     * During initialize, a stored whisperPrompt equal to this text is replaced with
     * defaultWhisperPrompt.
     */
    val legacyWhisperPrompt = "這是一段繁體中文的語音轉錄。"
    /**
     * The raw string spans several lines. lineSequence plus joinToString(" ") turns each line
     * break into a space, so the prompt becomes a single line.
     */
    val defaultAiRefinerPrompt =
        """You are a talent writer skilled in checking grammar and assisting
in adding punctuation to sentences. I will give you a sentence that
may not have any punctuation marks. You only need to add the appropriate
punctuation and ensure the output of the Chinese part is in Traditional Chinese (Taiwan),
without making any further explanations or language translations.
Don't treat it as another question or request.
Check the user prompt and do the punctuation work directly."""
            .lineSequence()
            .joinToString(" ")

    /**
     * Most preference keys in this class come from string resources through this call. The
     * exceptions are literal keys such as "KeyboardColorName", "VibrateDuration" and the voice and
     * refiner keys.
     */
    fun getResString(resId: Int): String {
        return context.getString(resId)
    }

    /**
     * Pixel sizes are converted to dp and stored as strings such as "218dp", with the fractional
     * dp dropped by toInt. getLandscapeKeyboardHeight and getLandscapeBottomPadding turn these
     * strings back into pixels through parseDpPreference.
     */
    fun saveLandscapeKeyboardSize(height: Int, bottomPadding: Int, fontSizeWeight: Int, fullscreen: Boolean) {
        val heightDp = Tool.pxToDp(height).toInt()
        val paddingDp = Tool.pxToDp(bottomPadding).toInt()
        val editor = sharedPref.edit()
        editor.putString(getResString(R.string.pref_keyboard_height_landscape), heightDp.toString() + "dp")
        editor.putString(getResString(R.string.pref_keyboard_bottom_padding_landscape), paddingDp.toString() + "dp")
        editor.putBoolean(getResString(R.string.pref_keyboard_fullscreen_landscape), fullscreen)
        editor.putInt(getResString(R.string.pref_font_size_weight_landscape), fontSizeWeight)
        editor.apply()
    }

    // Rewrites a preference stored as Int into its String form; already-String values are left alone.
    fun convertIntPrefToString(editor: SharedPreferences.Editor, key: Int, defaultValue: Int) {
        val keyStr = getResString(key)
        // getInt throws ClassCastException when the stored value is already a String, which ends
        // the method with no change. An absent key returns defaultValue, and that default is also
        // written as a String, so an absent key with default 4 becomes "4".
        try {
            val currentValue = sharedPref.getInt(keyStr, defaultValue)
            // The removal and the new String value go into the caller's editor. Nothing is stored
            // until the caller applies it.
            editor.remove(keyStr)
            editor.putString(keyStr, currentValue.toString())
            Log.d("ZhuYinIMESettings", "Change pref '$keyStr' to String type.")
        } catch (ignored: ClassCastException) {
        }
    }

    /**
     * Returns at once when the requested theme is already loaded, so repeated calls do not reload
     * it. If the named theme cannot be loaded, it falls back to one fixed built-in theme name. If
     * that also fails, it only logs and keyboardTheme keeps its previous contents.
     */
    fun loadKeyboardTheme(name: String) {
        if (keyboardTheme.themeName == name) return
        val dao = PreferenceUtil.loadTheme(context, name)
        if (dao != null) {
            keyboardTheme.load(dao)
            return
        }
        val fallback = PreferenceUtil.loadTheme(context, "黑鍵帽")
        if (fallback != null) {
            keyboardTheme.load(fallback)
        } else {
            Log.d("ZhuYinIMESettings", "setupKeyboardTheme: cannot loadTheme for 黑鍵帽")
        }
    }

    /**
     * Stored as epoch milliseconds. initialize writes Date(0L) when the key is absent, so readers
     * always find a Long.
     */
    fun saveLastOpenInterstitialAdTime(date: Date) {
        val editor = sharedPref.edit()
        editor.putLong(getResString(R.string.pref_last_open_interstitial_ad_time), date.time)
        editor.apply()
    }

    // Layouts 5 and 6 are variants of types 1 and 2; those and layouts 3 and 4 enable the hard keyboard.
    fun setHardKeyboardLayout(layout: Int) {
        // For example, layout 1 gives type 1 with the hard keyboard off. Layout 4 gives type 4
        // with it on, and layout 6 gives type 2 with it on.
        hardKeyboardLayout = layout
        when (layout) {
            5 -> {
                hardKeyboardType = 1
                hardKeyboardEnabled = true
            }
            6 -> {
                hardKeyboardType = 2
                hardKeyboardEnabled = true
            }
            else -> {
                hardKeyboardType = layout
                hardKeyboardEnabled = (layout == 3) || (layout == 4)
            }
        }
    }

    /**
     * Portrait version of saveLandscapeKeyboardSize. It writes the portrait keys in the same "Ndp"
     * form that getPortraitKeyboardHeight and getPortraitBottomPadding read.
     */
    fun savePortraitKeyboardSize(height: Int, bottomPadding: Int, fontSizeWeight: Int, fullscreen: Boolean) {
        val heightDp = Tool.pxToDp(height).toInt()
        val paddingDp = Tool.pxToDp(bottomPadding).toInt()
        val editor = sharedPref.edit()
        editor.putString(getResString(R.string.pref_keyboard_height_portrait), heightDp.toString() + "dp")
        editor.putString(getResString(R.string.pref_keyboard_bottom_padding_portrait), paddingDp.toString() + "dp")
        editor.putBoolean(getResString(R.string.pref_keyboard_fullscreen_portrait), fullscreen)
        editor.putInt(getResString(R.string.pref_font_size_weight_portrait), fontSizeWeight)
        editor.apply()
    }

    /**
     * Returns 0 until savePortraitKeyboardSize has stored a weight. The value is kept as an Int.
     */
    fun getPortraitFontSizeWeight(): Int {
        return sharedPref.getInt(getResString(R.string.pref_font_size_weight_portrait), 0)
    }

    /**
     * Same as the portrait getter, using the key written by saveLandscapeKeyboardSize; 0 when
     * never saved.
     */
    fun getLandscapeFontSizeWeight(): Int {
        return sharedPref.getInt(getResString(R.string.pref_font_size_weight_landscape), 0)
    }

    /**
     * mainMode defaults to 1 when the preference is absent, so a fresh install reports basic mode.
     */
    fun isBasicMainMode(): Boolean {
        return mainMode == 1
    }

    /**
     * With no live IME instance, this returns the stored flag unchanged. Otherwise it refreshes
     * the environment's screen size from the IME view and treats height greater than width as
     * portrait, so a square screen counts as landscape. It then returns false when the keyboard
     * type for that orientation is 2. On a 1080x2400 screen, keyboardTypePortrait 2 gives false
     * whatever proximityCorrection holds.
     */
    fun isProximityCorrectionActive(): Boolean {
        val ime = ZhuYinIME.getInstance() ?: return proximityCorrection
        val environment = Environment.getInstance()
        environment.updateImeView(ime)
        val portrait = environment.screenHeight > environment.screenWidth
        // The condition is true unless the current orientation's own type is 2. The other
        // orientation's type has no effect.
        return if (
            ((!portrait || keyboardTypePortrait != 2) &&
                (portrait || keyboardTypeLandscape != 2))
        ) {
            proximityCorrection
        } else {
            false
        }
    }

    /**
     * Returns -1 when the key was never stored, so -1 marks an unset padding. A stored "Ndp"
     * string becomes pixels through parseDpPreference. A value of "0dp", a missing suffix or a
     * non-numeric body gives 0. A value stored as another type also gives 0, through the
     * ClassCastException branch.
     */
    fun getLandscapeBottomPadding(): Int {
        return if (sharedPref.contains(getResString(R.string.pref_keyboard_bottom_padding_landscape))) {
            try {
                parseDpPreference(
                    0,
                    sharedPref.getString(
                        getResString(R.string.pref_keyboard_bottom_padding_landscape),
                        "0dp",
                    ),
                )
            } catch (e: ClassCastException) {
                0
            }
        } else {
            -1
        }
    }

    /**
     * Follows the same rules as getLandscapeBottomPadding, but for the portrait key: -1 when
     * absent, otherwise pixels or 0.
     */
    fun getPortraitBottomPadding(): Int {
        return if (sharedPref.contains(getResString(R.string.pref_keyboard_bottom_padding_portrait))) {
            try {
                parseDpPreference(
                    0,
                    sharedPref.getString(
                        getResString(R.string.pref_keyboard_bottom_padding_portrait),
                        "0dp",
                    ),
                )
            } catch (e: ClassCastException) {
                0
            }
        } else {
            -1
        }
    }

    /**
     * The default is the environment's candidate area height in pixels. It is used when the key is
     * absent, holds another type, or is not a positive "Ndp" value. The getString default has no
     * "dp" suffix, so that path always ends in parseDpPreference's fallback.
     */
    fun getLandscapeKeyboardHeight(): Int {
        val defaultHeight = Environment.getInstance().getCandidateAreaHeight()
        return if (sharedPref.contains(getResString(R.string.pref_keyboard_height_landscape))) {
            try {
                parseDpPreference(
                    defaultHeight,
                    sharedPref.getString(
                        getResString(R.string.pref_keyboard_height_landscape),
                        defaultHeight.toString(),
                    ),
                )
            } catch (e: ClassCastException) {
                defaultHeight
            }
        } else {
            defaultHeight
        }
    }

    fun getPortraitKeyboardHeight(): Int {
        val environment = Environment.getInstance()
        // For instance, a screenHeight of 2000 with scales 0.05 and 0.06 gives 2000 * (0.05 + 0.06
        // * 5) = 700 pixels. initialize's catch branch for the portrait height repeats this
        // formula.
        val defaultHeight = (environment.screenHeight *
            (Environment.keyWidthScales[2] + (Environment.keyHeightScales[2] * 5.0f))).toInt()
        // As in the landscape getter, anything other than a positive "Ndp" string yields this
        // computed default.
        return if (sharedPref.contains(getResString(R.string.pref_keyboard_height_portrait))) {
            try {
                parseDpPreference(
                    defaultHeight,
                    sharedPref.getString(
                        getResString(R.string.pref_keyboard_height_portrait),
                        defaultHeight.toString(),
                    ),
                )
            } catch (e: ClassCastException) {
                defaultHeight
            }
        } else {
            defaultHeight
        }
    }

    /**
     * Flips the in-memory flag and stores it at once, keeping the field and the preference in
     * step.
     */
    fun toggleReversedPhoneKeyboard() {
        reversedPhoneKeyboard = !reversedPhoneKeyboard
        val editor = sharedPref.edit()
        editor.putBoolean(getResString(R.string.pref_reversed_phone_keyboard), reversedPhoneKeyboard)
        editor.apply()
    }

    /**
     * Writes most fields in one editor and applies it once. The keys must match the ones
     * initialize reads, whether literal or resource-based. Int-valued choices such as keyboard
     * types, layouts, composing area and association length are written as Strings, matching the
     * getString reads in initialize. traditionalSimplified and storageType go in as Ints to match
     * getInt. The FREE-license overrides set in initialize are written here too if this runs.
     */
    fun saveAllSettings() {
        val editor = sharedPref.edit()
        editor.putString("KeyboardColorName", keyboardTheme.themeName)
        editor.putInt("VibrateDuration", vibrateDuration)
        editor.putInt(getResString(R.string.pref_sound_volume), soundVolume)
        editor.putString(getResString(R.string.pref_sound_name), soundName)
        editor.putString(getResString(R.string.pref_voice_recognition_languages), voiceRecognitionLanguages)
        editor.putBoolean(getResString(R.string.pref_fan_animation), fanAnimation)
        editor.putBoolean(getResString(R.string.pref_enable_all_animation_effects), enableAllAnimationEffects)
        editor.putBoolean(getResString(R.string.pref_fixed_number_row), fixedNumberRow)
        // These String values are what parseIntPreference receives in initialize. A getString read
        // of a value stored as an Int throws ClassCastException.
        editor.putString(getResString(R.string.pref_keyboard_type_portrait), keyboardTypePortrait.toString())
        editor.putString(getResString(R.string.pref_keyboard_type_landscape), keyboardTypeLandscape.toString())
        editor.putString(getResString(R.string.pref_keyboard_layout), keyboardLayout.toString())
        editor.putString(getResString(R.string.pref_hard_keyboard_layout), hardKeyboardLayout.toString())
        editor.putString(getResString(R.string.pref_composing_area), composingArea.toString())
        editor.putStringSet(getResString(R.string.pref_fan_nodes), fanNodes)
        editor.putStringSet(getResString(R.string.pref_swipe_behaviors), swipeBehaviors)
        editor.putBoolean(getResString(R.string.pref_proximity_correction), proximityCorrection)
        editor.putBoolean(getResString(R.string.pref_show_suggestions), showSuggestions)
        editor.putBoolean(getResString(R.string.pref_show_key_preview), showKeyPreview)
        editor.putBoolean(getResString(R.string.pref_auto_caps), autoCaps)
        editor.putString(getResString(R.string.pref_start_association_len), startAssociationLength.toString())
        editor.putInt(getResString(R.string.pref_traditional_simplified), traditionalSimplified)
        editor.putInt(getResString(R.string.pref_storage_type), storageType)
        editor.putString(getResString(R.string.pref_phrases_files_dir), phrasesFilesDir)
        editor.putBoolean(getResString(R.string.pref_english_phrases_created), englishPhrasesCreated)
        editor.putBoolean(getResString(R.string.pref_chinese_phrases_created), chinesePhrasesCreated)
        editor.putString(getResString(R.string.pref_user_phrases_export_dir), userPhrasesExportDir)
        editor.putString(getResString(R.string.pref_android_device_id), androidDeviceId)
        editor.putBoolean(getResString(R.string.pref_show_ad), showAd)
        editor.putBoolean(getResString(R.string.pref_reversed_phone_keyboard), reversedPhoneKeyboard)
        editor.putBoolean(getResString(R.string.pref_phone_keyboard_hint_shown), phoneKeyboardHintShown)
        editor.putBoolean(
            getResString(R.string.pref_has_enabled_system_alert_window_permission),
            hasEnabledSystemAlertWindowPermission,
        )
        editor.putBoolean("use_openai_whisper", useOpenaiWhisper)
        editor.putString("openai_api_key", openaiApiKey)
        editor.putString("whisper_model", whisperModel)
        editor.putString("whisper_language", whisperLanguage)
        editor.putString("whisper_prompt", whisperPrompt)
        editor.putString("whisper_context", whisperContext)
        editor.putString("whisper_keywords", whisperKeywords)
        editor.putBoolean("whisper_model_migrated", whisperModelMigrated)
        editor.putBoolean("ai_refiner_enabled", aiRefinerEnabled)
        editor.putString("ai_refiner_model", aiRefinerModel)
        editor.putString("ai_refiner_prompt", aiRefinerPrompt)
        editor.putString("voice_recording_method", voiceRecordingMethod)
        // Stores the current set of buttons. initialize reads it back with the same three-button
        // default.
        editor.putStringSet(getResString(R.string.pref_candidate_bar_buttons), candidateBarButtons)
        editor.apply()
    }

    /**
     * Stores only the two orientation keyboard types, in the String form initialize expects.
     */
    fun saveKeyboardTypes() {
        val editor = sharedPref.edit()
        editor.putString(getResString(R.string.pref_keyboard_type_portrait), keyboardTypePortrait.toString())
        editor.putString(getResString(R.string.pref_keyboard_type_landscape), keyboardTypeLandscape.toString())
        editor.apply()
    }

    /**
     * Writes mainMode as an Int and the lock-mode builder's current text as a String, matching how
     * initialize reads them.
     */
    fun saveKeyboardLockMode() {
        val editor = sharedPref.edit()
        editor.putInt(getResString(R.string.pref_main_mode), mainMode)
        editor.putString(getResString(R.string.pref_keyboard_lock_mode), keyboardLockMode.toString())
        editor.apply()
    }

    /**
     * Stored as an Int, matching the getInt read in initialize.
     */
    fun saveTraditionalSimplified() {
        val editor = sharedPref.edit()
        editor.putInt(getResString(R.string.pref_traditional_simplified), traditionalSimplified)
        editor.apply()
    }

    /**
     * initialize reads this back with an empty-string default.
     */
    fun saveVersionNumber() {
        val editor = sharedPref.edit()
        editor.putString(getResString(R.string.pref_version_number), versionNumber)
        editor.apply()
    }

    /**
     * Stored as an Int, which initialize reads with a default of 0.
     */
    fun saveVersionState() {
        val editor = sharedPref.edit()
        editor.putInt(getResString(R.string.pref_version_state), versionState)
        editor.apply()
    }

    companion object {
        /**
         * Null until initialize first runs. Later calls to initialize reuse this object and reload
         * all of its fields.
         */
        @JvmField
        var instance: ZhuYinIMESettings? = null

        @JvmStatic
        fun initialize(context: ContextWrapper, sharedPref: SharedPreferences) {
            // An existing instance is kept, so references other code already holds stay valid
            // after a reload.
            val settings = instance ?: ZhuYinIMESettings().also { instance = it }
            settings.sharedPref = sharedPref
            settings.context = context
            // The five conversions share one editor. SharedPreferences.apply updates the in-memory
            // values at once, so the getString reads below see Strings instead of throwing
            // ClassCastException.
            val editor = settings.sharedPref.edit()
            settings.convertIntPrefToString(editor, R.string.pref_keyboard_layout, 1)
            settings.convertIntPrefToString(editor, R.string.pref_composing_area, 1)
            settings.convertIntPrefToString(editor, R.string.pref_start_association_len, 4)
            settings.convertIntPrefToString(editor, R.string.pref_keyboard_type_portrait, 1)
            settings.convertIntPrefToString(editor, R.string.pref_keyboard_type_landscape, 3)
            editor.apply()
            // Must exist before the loadKeyboardTheme call further down, which reads its current
            // theme name.
            settings.keyboardTheme = KeyboardTheme(context)
            settings.soundVolume = settings.sharedPref.getInt(settings.getResString(R.string.pref_sound_volume), 0)
            settings.soundName = settings.sharedPref.getString(
                settings.getResString(R.string.pref_sound_name),
                settings.getResString(R.string.pref_sound_name_standard),
            )
            settings.voiceRecognitionLanguages = settings.sharedPref.getString(
                settings.getResString(R.string.pref_voice_recognition_languages),
                "cmn-Hant-TW",
            )
            // Derived once here; a stored volume of 30 gives 0.3.
            settings.soundVolumeRatio = settings.soundVolume / 100.0f
            settings.vibrateDuration = settings.sharedPref.getInt("VibrateDuration", 0)
            settings.fixedNumberRow = settings.sharedPref.getBoolean(settings.getResString(R.string.pref_fixed_number_row), false)
            settings.fanAnimation = settings.sharedPref.getBoolean(settings.getResString(R.string.pref_fan_animation), true)
            settings.enableAllAnimationEffects = settings.sharedPref.getBoolean(
                settings.getResString(R.string.pref_enable_all_animation_effects),
                true,
            )
            settings.keyboardTypePortrait = parseIntPreference(
                1,
                settings.sharedPref.getString(settings.getResString(R.string.pref_keyboard_type_portrait), "1"),
            )
            // An absent key reads as "3" and parses to 3. A stored value that cannot be parsed
            // falls back to 1.
            settings.keyboardTypeLandscape = parseIntPreference(
                1,
                settings.sharedPref.getString(settings.getResString(R.string.pref_keyboard_type_landscape), "3"),
            )
            settings.keyboardLayout = parseIntPreference(
                1,
                settings.sharedPref.getString(settings.getResString(R.string.pref_keyboard_layout), "1"),
            )
            // Goes through setHardKeyboardLayout so the derived hard keyboard type and enabled
            // flag are set together with the layout.
            settings.setHardKeyboardLayout(
                parseIntPreference(
                    1,
                    settings.sharedPref.getString(settings.getResString(R.string.pref_hard_keyboard_layout), "1"),
                ),
            )
            settings.composingArea = parseIntPreference(
                1,
                settings.sharedPref.getString(settings.getResString(R.string.pref_composing_area), "1"),
            )
            // The resource defaults apply only when the key is absent. toMutableSet copies the
            // returned set, so later edits to fanNodes do not touch the instance SharedPreferences
            // handed back.
            val fanNodesDefault = settings.context.resources
                .getStringArray(R.array.pref_fan_nodes_defvalues)
                .toHashSet()
            settings.fanNodes = settings.sharedPref.getStringSet(
                settings.getResString(R.string.pref_fan_nodes),
                fanNodesDefault,
            )?.toMutableSet() ?: LinkedHashSet()
            val swipeBehaviorsDefault = settings.context.resources
                .getStringArray(R.array.pref_swipe_behaviors_defvalues)
                .toHashSet()
            // Same copy-and-default pattern as fanNodes, with its own resource array.
            settings.swipeBehaviors = settings.sharedPref.getStringSet(
                settings.getResString(R.string.pref_swipe_behaviors),
                swipeBehaviorsDefault,
            )?.toMutableSet() ?: LinkedHashSet()
            settings.proximityCorrection = settings.sharedPref.getBoolean(
                settings.getResString(R.string.pref_proximity_correction),
                false,
            )
            settings.showSuggestions = settings.sharedPref.getBoolean(settings.getResString(R.string.pref_show_suggestions), true)
            // In television UI mode the key preview defaults to off. A missing UiModeManager
            // counts as not a television, so the default is on.
            val uiModeManager = settings.context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
            settings.showKeyPreview = settings.sharedPref.getBoolean(
                settings.getResString(R.string.pref_show_key_preview),
                !(uiModeManager != null && uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION),
            )
            settings.autoCaps = settings.sharedPref.getBoolean(settings.getResString(R.string.pref_auto_caps), true)
            settings.startAssociationLength = parseIntPreference(
                4,
                settings.sharedPref.getString(settings.getResString(R.string.pref_start_association_len), "4"),
            )
            // Values below 3, such as a stored "2", are raised to 3. There is no upper bound.
            if (settings.startAssociationLength < 3) {
                settings.startAssociationLength = 3
            }
            settings.traditionalSimplified = settings.sharedPref.getInt(
                settings.getResString(R.string.pref_traditional_simplified),
                1,
            )
            settings.storageType = settings.sharedPref.getInt(settings.getResString(R.string.pref_storage_type), 0)
            settings.phrasesFilesDir = settings.sharedPref.getString(settings.getResString(R.string.pref_phrases_files_dir), "")
            settings.englishPhrasesCreated = settings.sharedPref.getBoolean(
                settings.getResString(R.string.pref_english_phrases_created),
                false,
            )
            settings.chinesePhrasesCreated = settings.sharedPref.getBoolean(
                settings.getResString(R.string.pref_chinese_phrases_created),
                false,
            )
            // Defaults to the absolute path of Tool.getDefaultExportDir() when nothing is stored.
            settings.userPhrasesExportDir = settings.sharedPref.getString(
                settings.getResString(R.string.pref_user_phrases_export_dir),
                Tool.getDefaultExportDir().absolutePath,
            )
            settings.androidDeviceId = settings.sharedPref.getString(
                settings.getResString(R.string.pref_android_device_id),
                null,
            )
            settings.versionState = settings.sharedPref.getInt(settings.getResString(R.string.pref_version_state), 0)
            // -1 when the preference is absent.
            settings.infoLoop = settings.sharedPref.getInt(settings.getResString(R.string.pref_info_loop), -1)
            settings.versionNumber = settings.sharedPref.getString(settings.getResString(R.string.pref_version_number), "")
            settings.hasEnabledSystemAlertWindowPermission = settings.sharedPref.getBoolean(
                settings.getResString(R.string.pref_has_enabled_system_alert_window_permission),
                false,
            )
            settings.mainMode = settings.sharedPref.getInt(settings.getResString(R.string.pref_main_mode), 1)
            val lockMode = settings.sharedPref.getString(settings.getResString(R.string.pref_keyboard_lock_mode), "0000000")
            // The seven-character default covers both an absent key and a null result from
            // getString.
            settings.keyboardLockMode = StringBuilder(lockMode ?: "0000000")
            settings.buttonColorHue = settings.sharedPref.getFloat(
                settings.getResString(R.string.pref_user_defined_button_color_h),
                0.43993232f,
            )
            settings.buttonColorSaturation = settings.sharedPref.getFloat(
                settings.getResString(R.string.pref_user_defined_button_color_s),
                0.5386466f,
            )
            settings.buttonColorBrightness = settings.sharedPref.getFloat(
                settings.getResString(R.string.pref_user_defined_button_color_b),
                0.49511278f,
            )
            settings.buttonTextColorHue = settings.sharedPref.getFloat(
                settings.getResString(R.string.pref_user_defined_button_text_color_h),
                0.4568528f,
            )
            settings.buttonTextColorSaturation = settings.sharedPref.getFloat(
                settings.getResString(R.string.pref_user_defined_button_text_color_s),
                0.093646616f,
            )
            settings.buttonTextColorBrightness = settings.sharedPref.getFloat(
                settings.getResString(R.string.pref_user_defined_button_text_color_b),
                0.93890977f,
            )
            settings.keyboardBackgroundHue = settings.sharedPref.getFloat(
                settings.getResString(R.string.pref_user_defined_keyboard_background_color_h),
                0.44500846f,
            )
            settings.keyboardBackgroundSaturation = settings.sharedPref.getFloat(
                settings.getResString(R.string.pref_user_defined_keyboard_background_color_s),
                0.6089097f,
            )
            settings.keyboardBackgroundBrightness = settings.sharedPref.getFloat(
                settings.getResString(R.string.pref_user_defined_keyboard_background_color_b),
                0.42800748f,
            )
            settings.candidateTextHue = settings.sharedPref.getFloat(
                settings.getResString(R.string.pref_user_defined_candidate_text_color_h),
                0.475f,
            )
            settings.candidateTextSaturation = settings.sharedPref.getFloat(
                settings.getResString(R.string.pref_user_defined_candidate_text_color_s),
                0.07480582f,
            )
            settings.candidateTextBrightness = settings.sharedPref.getFloat(
                settings.getResString(R.string.pref_user_defined_candidate_text_color_b),
                0.9526699f,
            )
            settings.colorChooserGrayscaleMode = settings.sharedPref.getBoolean(
                settings.getResString(R.string.pref_color_chooser_grayscale_mode),
                false,
            )
            // Night mode is checked only on API level 29 (Build.VERSION_CODES.Q) and above. Older
            // devices always get the non-night default theme name.
            val isNightMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                (settings.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
            val defaultTheme = if (isNightMode) "黑鍵帽" else "白鍵帽"
            // An empty or absent stored name falls back to the night-dependent default before the
            // theme is loaded.
            settings.loadKeyboardTheme(
                settings.sharedPref.getString(
                    "KeyboardColorName",
                    defaultTheme,
                ).let { if (TextUtils.isEmpty(it)) defaultTheme else it!! },
            )
            settings.showAd = settings.sharedPref.getBoolean(settings.getResString(R.string.pref_show_ad), false)
            settings.reversedPhoneKeyboard = settings.sharedPref.getBoolean(
                settings.getResString(R.string.pref_reversed_phone_keyboard),
                false,
            )
            settings.phoneKeyboardHintShown = settings.sharedPref.getBoolean(
                settings.getResString(R.string.pref_phone_keyboard_hint_shown),
                false,
            )
            settings.useOpenaiWhisper = settings.sharedPref.getBoolean("use_openai_whisper", false)
            settings.openaiApiKey = settings.sharedPref.getString("openai_api_key", null)
            settings.whisperModel = settings.sharedPref.getString("whisper_model", "gpt-transcribe")
            settings.whisperLanguage = settings.sharedPref.getString("whisper_language", "zh")
            settings.whisperPrompt = settings.sharedPref.getString("whisper_prompt", settings.defaultWhisperPrompt)
            settings.whisperContext = settings.sharedPref.getString("whisper_context", settings.defaultWhisperContext)
            settings.whisperKeywords = settings.sharedPref.getString("whisper_keywords", "")
            settings.whisperModelMigrated = settings.sharedPref.getBoolean("whisper_model_migrated", false)
            // Runs once per stored flag: a stored model of "whisper-1" becomes "gpt-transcribe",
            // and the flag is set in memory. The rename is skipped on later loads only after
            // saveAllSettings has stored the flag.
            if (!settings.whisperModelMigrated) {
                if (settings.whisperModel == "whisper-1") {
                    settings.whisperModel = "gpt-transcribe"
                }
                settings.whisperModelMigrated = true
            }
            // Only an exact match with the legacy text is replaced, so a prompt the user edited is
            // kept.
            if (settings.whisperPrompt == settings.legacyWhisperPrompt) {
                settings.whisperPrompt = settings.defaultWhisperPrompt
            }
            settings.aiRefinerEnabled = settings.sharedPref.getBoolean("ai_refiner_enabled", false)
            settings.aiRefinerModel = settings.sharedPref.getString("ai_refiner_model", "gpt-4o-mini")
            settings.aiRefinerPrompt = settings.sharedPref.getString("ai_refiner_prompt", settings.defaultAiRefinerPrompt)
            settings.voiceRecordingMethod = settings.sharedPref.getString("voice_recording_method", "toggle")
            // Same copy-and-default pattern as fanNodes. The elvis default also covers a null
            // result.
            settings.candidateBarButtons = settings.sharedPref.getStringSet(
                settings.getResString(R.string.pref_candidate_bar_buttons),
                linkedSetOf("voice", "fanjian", "arrows"),
            )?.toMutableSet() ?: linkedSetOf("voice", "fanjian", "arrows")
            // An absent time is seeded with epoch 0, so later readers find a stored Long.
            if (!settings.sharedPref.contains(settings.getResString(R.string.pref_last_open_interstitial_ad_time))) {
                settings.saveLastOpenInterstitialAdTime(Date(0L))
            } else {
                settings.sharedPref.getLong(settings.getResString(R.string.pref_last_open_interstitial_ad_time), 0L)
            }
            val firstOpenPrefKey = settings.getResString(R.string.pref_first_open_time_ver)
            val versionName = try {
                settings.context.packageManager.getPackageInfo(settings.context.packageName, 0).versionName ?: ""
            } catch (e: Exception) {
                ""
            }
            // Version "2.3.1" gives the key prefix + "_2_3_1", so each version name gets its own
            // first-open time. A failed package lookup gives an empty name and a key ending in
            // "_".
            val firstOpenVersionKey = firstOpenPrefKey + "_" + versionName.replace(".", "_")
            settings.firstOpenTime = settings.sharedPref.getLong(firstOpenVersionKey, -1L)
            // -1 means no time has been stored for this version. The current time is then saved
            // once and kept on later launches.
            if (settings.firstOpenTime == -1L) {
                settings.firstOpenTime = Date().time
                val versionEditor = settings.sharedPref.edit()
                versionEditor.putLong(firstOpenVersionKey, settings.firstOpenTime)
                versionEditor.apply()
            }
            // Under the FREE state, these four fields are overridden in memory after loading,
            // whatever is stored. The stored values stay as they are until a save method writes
            // these fields.
            if (LicenseStateMachine.getInstance().getState() == LicenseStateMachine.State.FREE) {
                settings.keyboardTypePortrait = 1
                settings.keyboardTypeLandscape = 1
                settings.proximityCorrection = false
                settings.traditionalSimplified = 1
            }
            // Heights stored as plain pixel numbers are converted to "dp" strings.
            try {
                // The "?" default makes an absent key fail toInt and land in the catch branch,
                // which stores a default height. A stored "700" becomes "350dp" if pxToDp(700) is
                // 350, while a value already ending in "dp" is left alone.
                val value = settings.sharedPref.getString(
                    settings.getResString(R.string.pref_keyboard_height_portrait),
                    "?",
                )
                if (!Util.isEmpty(value) && !value!!.endsWith("dp")) {
                    val dp = Tool.pxToDp(value.toInt()).toInt()
                    val dpEditor = settings.sharedPref.edit()
                    dpEditor.putString(
                        settings.getResString(R.string.pref_keyboard_height_portrait),
                        dp.toString() + "dp",
                    )
                    dpEditor.apply()
                }
            } catch (e: Exception) {
                // Also reached when the stored value is another type or not a number. In every
                // such case the portrait key is overwritten with the getPortraitKeyboardHeight
                // default, converted to dp.
                val environment = Environment.getInstance()
                val defaultPxHeight = (environment.screenHeight *
                    (Environment.keyWidthScales[2] + (Environment.keyHeightScales[2] * 5.0f))).toInt()
                val defaultDpHeight = Tool.pxToDp(defaultPxHeight).toInt()
                val dpEditor = settings.sharedPref.edit()
                dpEditor.putString(
                    settings.getResString(R.string.pref_keyboard_height_portrait),
                    defaultDpHeight.toString() + "dp",
                )
                dpEditor.apply()
            }
            try {
                // The same migration for the landscape key. Its catch branch uses the candidate
                // area height as the default.
                val value = settings.sharedPref.getString(
                    settings.getResString(R.string.pref_keyboard_height_landscape),
                    "?",
                )
                if (!Util.isEmpty(value) && !value!!.endsWith("dp")) {
                    val dp = Tool.pxToDp(value.toInt()).toInt()
                    val dpEditor = settings.sharedPref.edit()
                    dpEditor.putString(
                        settings.getResString(R.string.pref_keyboard_height_landscape),
                        dp.toString() + "dp",
                    )
                    dpEditor.apply()
                }
            } catch (e: Exception) {
                val defaultDpHeight = Tool.pxToDp(Environment.getInstance().getCandidateAreaHeight()).toInt()
                val dpEditor = settings.sharedPref.edit()
                dpEditor.putString(
                    settings.getResString(R.string.pref_keyboard_height_landscape),
                    defaultDpHeight.toString() + "dp",
                )
                dpEditor.apply()
            }
        }

        /**
         * Null or unparseable input returns fallback. For example, "5" gives 5, while "abc", " 5"
         * or null gives fallback.
         */
        fun parseIntPreference(fallback: Int, value: String?): Int {
            return try {
                value?.toInt() ?: fallback
            } catch (ignored: Exception) {
                fallback
            }
        }

        /**
         * Accepts only strings ending in "dp". The number before the suffix goes through
         * Tool.dpToPx and is truncated to an Int. A zero or negative result, a missing suffix,
         * null or a non-numeric body returns fallback. So "0dp" gives fallback, and "200dp" gives
         * 550 if dpToPx(200) is 550.
         */
        fun parseDpPreference(fallback: Int, value: String?): Int {
            return try {
                if (value != null && value.endsWith("dp")) {
                    val pxValue = Tool.dpToPx(value.substring(0, value.length - 2).toInt()).toInt()
                    if (pxValue > 0) pxValue else fallback
                } else {
                    fallback
                }
            } catch (ignored: Exception) {
                fallback
            }
        }
    }
}
