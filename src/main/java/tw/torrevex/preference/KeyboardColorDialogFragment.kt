/*
 * Shows a grid of keyboard color themes and applies the chosen one when the dialog closes with OK.
 * populateThemeGrid reads the theme list from the theme_map.json asset into themes, hands it to
 * the grid adapter and scrolls to the current theme. ColorGridItemClickListener receives this
 * fragment, and onDialogClosed reads selectedThemeIndex against themes. Choosing the "自選純彩" theme
 * also opens a second dialog with four color palettes. All four palettes, the grayscale checkbox
 * and the preview share one PaletteRefresher.
 */
package tw.torrevex.preference

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.CheckBox
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceDialogFragmentCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import tw.torrevex.core.R
import tw.torrevex.dao.ThemeDaoForPreference
import unnamed.AssetReader
import unnamed.ColorDialogShowListener
import unnamed.ColorGridItemClickListener
import unnamed.DialogDismissListener
import unnamed.GrayscaleCheckedListener
import unnamed.PaletteChangeListener
import unnamed.PaletteRefresher
import unnamed.UserColorConfirmListener

class KeyboardColorDialogFragment : PreferenceDialogFragmentCompat() {

    /**
     * Filled by populateThemeGrid each time the dialog view is bound. It is an empty list when the
     * JSON cannot be parsed, so no index can be valid.
     */
    @JvmField
    var themes: List<ThemeDaoForPreference> = emptyList()
    /**
     * -1 means nothing has been picked; onDialogClosed ignores any value below 0 or at or above
     * themes.size.
     */
    @JvmField
    var selectedThemeIndex = -1

    companion object {
        /**
         * Kept in the companion so the custom-color dialog can be reached outside this fragment
         * instance. It is replaced each time that dialog is opened.
         */
        @JvmField
        var currentDialog: AlertDialog? = null
    }

    /**
     * The dialog is built by hand, but the view is still bound before setView, so the grid is
     * filled before the dialog is created.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val builder = MaterialAlertDialogBuilder(context, R.style.KeyboardColorDialog)
        builder.setTitle(preference.dialogTitle)
            .setIcon(preference.dialogIcon)
        builder.setPositiveButton(preference.positiveButtonText, this)
        builder.setNegativeButton(preference.negativeButtonText, this)

        // With no content view, the preference's message is shown instead of the grid.
        val contentView = onCreateDialogView(context)
        if (contentView != null) {
            onBindDialogView(contentView)
            builder.setView(contentView)
        } else {
            builder.setMessage(preference.dialogMessage)
        }

        val dialog = builder.create()
        // The show listener gets both this fragment and the created dialog.
        dialog.setOnShowListener(ColorDialogShowListener(this, dialog))
        return dialog
    }

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)
        populateThemeGrid(view)
    }

    /**
     * For example, with five themes, an index of 2 applies themes[2], while -1 or 5 leaves
     * everything unchanged.
     */
    override fun onDialogClosed(positiveResult: Boolean) {
        // This runs only when the dialog closed through the positive button.
        if (positiveResult && selectedThemeIndex >= 0 && selectedThemeIndex < themes.size) {
            val selectedTheme = themes[selectedThemeIndex].theme_name
            // Only this theme opens the color chooser; every other theme notifies the settings
            // activity straight away.
            if ("自選純彩" == selectedTheme) {
                val context = requireContext()
                val settings = ZhuYinIMESettings.instance
                // With no settings instance, no chooser opens, and the safe call further down
                // loads nothing either.
                if (settings != null) {
                    val layoutInflater = LayoutInflater.from(context)
                    val view = layoutInflater.inflate(R.layout.user_defined_color_chooser, null)
                    val grayscaleCheckbox = view.findViewById<CheckBox>(R.id.grayscale_checkbox)
                    grayscaleCheckbox.isChecked = settings.colorChooserGrayscaleMode

                    val candidateTextView = view.findViewById<TextView>(R.id.candidate_text)
                    val keyboardBg = view.findViewById<ViewGroup>(R.id.keyboard_background)
                    val miniKeyboardView = view.findViewById<MiniKeyboardView>(R.id.mini_keyboard_view)

                    // The preview starts from a default KeyboardTheme and loads the stored "自選純彩"
                    // values only if loadTheme returns one.
                    val theme = KeyboardTheme(context)
                    PreferenceUtil.loadTheme(context, "自選純彩")?.let { themeDao ->
                        theme.load(themeDao)
                    }
                    miniKeyboardView.setKeyboardTheme(theme)

                    val colorCandidateText = view.findViewById<ColorPalette>(R.id.candidate_text_color_palette)
                    val colorKeyboardBg = view.findViewById<ColorPalette>(R.id.keyboard_background_color_palette)
                    val colorKeyText = view.findViewById<ColorPalette>(R.id.button_text_color_palette)
                    val colorKeyBg = view.findViewById<ColorPalette>(R.id.button_color_palette)

                    // A single refresher is shared so a change in any palette or in grayscale mode
                    // redraws the whole preview.
                    val paletteRefresher = PaletteRefresher(
                        theme,
                        colorKeyBg,
                        colorKeyText,
                        colorKeyboardBg,
                        colorCandidateText,
                        candidateTextView,
                        keyboardBg,
                        miniKeyboardView
                    )

                    // The PaletteChangeListener indexes 0 to 3 tell the shared refresher which
                    // palette changed. Each palette starts from the hue, saturation and brightness
                    // in settings. The keyboard-background and key palettes pass 0.15f where the
                    // text palettes pass 0.0f.
                    colorCandidateText.init("候選字色", 0.0f, 1.0f, 0.01f, 0.9f, PaletteChangeListener(paletteRefresher, 0), settings.candidateTextHue, settings.candidateTextSaturation, settings.candidateTextBrightness, settings.colorChooserGrayscaleMode)
                    colorKeyboardBg.init("鍵盤背景色", 0.15f, 1.0f, 0.01f, 0.9f, PaletteChangeListener(paletteRefresher, 1), settings.keyboardBackgroundHue, settings.keyboardBackgroundSaturation, settings.keyboardBackgroundBrightness, settings.colorChooserGrayscaleMode)
                    colorKeyText.init("按鍵字色", 0.0f, 1.0f, 0.01f, 0.9f, PaletteChangeListener(paletteRefresher, 2), settings.buttonTextColorHue, settings.buttonTextColorSaturation, settings.buttonTextColorBrightness, settings.colorChooserGrayscaleMode)
                    colorKeyBg.init("按鍵色", 0.15f, 1.0f, 0.01f, 0.9f, PaletteChangeListener(paletteRefresher, 3), settings.buttonColorHue, settings.buttonColorSaturation, settings.buttonColorBrightness, settings.colorChooserGrayscaleMode)

                    // Draws the preview once with the loaded values before the dialog appears.
                    paletteRefresher()

                    // Color previews are drawn with software layers
                    view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    colorCandidateText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    colorKeyBg.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

                    grayscaleCheckbox.setOnCheckedChangeListener(
                        GrayscaleCheckedListener(colorCandidateText, colorKeyboardBg, colorKeyText, colorKeyBg, paletteRefresher)
                    )

                    // Not cancelable, and closes only through its buttons. Cancel has no listener;
                    // OK passes the settings, the checkbox and all four palettes to
                    // UserColorConfirmListener.
                    val udcDialogBuilder = AlertDialog.Builder(context)
                        .setTitle(R.string.user_defined_saturated_color)
                        .setCancelable(false)
                        .setView(view)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, UserColorConfirmListener(
                            settings, grayscaleCheckbox, colorKeyBg, colorKeyText, colorKeyboardBg, colorCandidateText, 0
                        ))
                    currentDialog = udcDialogBuilder.create()
                    currentDialog?.setOnDismissListener(DialogDismissListener())
                    currentDialog?.setCanceledOnTouchOutside(false)
                    // show() does not block, so the theme code below runs while the chooser is
                    // still open.
                    currentDialog?.show()
                }
            } else {
                ZhuYinIMESettingsActivity.getInstance()?.onSettingsChanged()
            }
            // Runs for every valid selection, custom or not: it loads the theme into settings and
            // updates the preference's displayed name.
            val colorPreference = preference as KeyboardColorPreference
            ZhuYinIMESettings.instance?.loadKeyboardTheme(selectedTheme)
            colorPreference.setThemeName(selectedTheme)
            colorPreference.notifyChanged()
        }
    }

    private fun populateThemeGrid(view: View) {
        val context = requireContext()
        val gridView = view.findViewById<GridView>(R.id.grid_view)
        // Cleared on every grid population, before the adapter is created.
        MiniKeyboardView.cachedLayout = null

        val json = Json { ignoreUnknownKeys = true }
        val themeMapText = AssetReader.readAssetText(context.assets, "theme_map.json")
        // If parsing fails, the error is logged and the grid shows nothing.
        themes = try {
            // Entries whose name starts with "//" are comments in the theme map
            json.decodeFromString(ListSerializer(ThemeDaoForPreference.serializer()), themeMapText)
                .filter { !it.theme_name.startsWith("//") }
        } catch (e: Exception) {
            Log.e("PreferenceUtil", "[loadAllThemes] Failed to parse JSON", e)
            emptyList()
        }

        val inflater = LayoutInflater.from(context)
        val settings = ZhuYinIMESettings.instance
        // When settings is null, the name is empty, so normally no grid position matches and no
        // scrolling happens.
        val selectedName = settings?.keyboardTheme?.themeName ?: ""
        gridView.adapter = KeyboardColorGridViewAdapter(inflater, themes, selectedName)

        val selectedPosition = themes.indexOfFirst { it.theme_name == selectedName }

        if (selectedPosition >= 0) {
            // setSelection waits until the window first gains focus. The listener then removes
            // itself, so the scroll happens only once.
            gridView.viewTreeObserver.addOnWindowFocusChangeListener(object :
                ViewTreeObserver.OnWindowFocusChangeListener {
                override fun onWindowFocusChanged(hasFocus: Boolean) {
                    if (!hasFocus) return
                    gridView.viewTreeObserver.removeOnWindowFocusChangeListener(this)
                    gridView.setSelection(selectedPosition)
                }
            })
        }

        gridView.onItemClickListener = ColorGridItemClickListener(this)
    }
}
