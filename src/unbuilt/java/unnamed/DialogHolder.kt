/*
 * Shows a theme chooser for a keyboard color preference and applies the choice when the dialog
 * closes. onCreateDialog builds an alert dialog from the preference's title, icon and button
 * texts, hands the custom view to onViewCreated and insets it in portrait; onStart stretches the
 * window in portrait as well. onViewCreated parses theme_map.json from the assets into themes and
 * shows them in a grid through ThemeAdapter. onDialogClosed checks selectedIndex against themes.
 * For the 自選純彩 entry it opens a second dialog of four HSV palettes seeded from Settings, kept in
 * the shared colorChooserDialog. For every accepted choice it stores the theme name in the
 * preference, and in Settings when an instance exists.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.GridView
import android.widget.TextView
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import tw.torrevex.core.R
import tw.torrevex.dao.ThemeDaoForPreference
import tw.torrevex.preference.ColorPalette
import tw.torrevex.preference.KeyboardColorPreference
import tw.torrevex.preference.MiniKeyboardView

class DialogHolder : BaseDialogFragment() {
    /**
     * Filled by onViewCreated; it stays empty until then and is reset to empty when parsing fails,
     * and onDialogClosed indexes into it with selectedIndex.
     */
    @JvmField
    var themes: List<ThemeDaoForPreference> = emptyList()

    /**
     * Index into themes that onDialogClosed reads; -1 stands for no selection, and the grid's
     * OnItemClickListener is handed this fragment.
     */
    @JvmField
    var selectedIndex = -1

    /**
     * Runs once the dialog exists; the ?. chain skips the resize when the dialog or its window is
     * null.
     */
    override fun onStart() {
        super.onStart()
        // In portrait mode, let the dialog fill the screen.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Both buttons use this fragment as their click listener, and the title, icon and texts come
     * from the preference.
     */
    @SuppressLint("RtlHardcoded")
    override fun onCreateDialog(): Dialog {
        val context = requireContext()
        val builder =
            AlertDialogBuilder(context, R.style.KeyboardColorDialog)

        val alertParams = builder.params
        alertParams.title = preference.dialogTitle
        alertParams.icon = preference.dialogIcon
        builder.setPositiveButton(preference.positiveButtonText, this)
        builder.setNegativeButton(preference.negativeButtonText, this)

        // createDialogView may return null; the preference's plain message is then shown instead,
        // and this method does not call onViewCreated, so themes is not loaded here.
        val contentView = createDialogView(context)
        if (contentView != null) {
            onViewCreated(contentView)
            alertParams.view = contentView
        } else {
            alertParams.message = preference.dialogMessage
        }

        // In portrait mode, inset the dialog by the configured margins.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val horizontalInset =
                resources.getDimensionPixelSize(R.dimen.keyboard_color_dialog_portrait_inset_horizontal)
            val verticalInset =
                resources.getDimensionPixelSize(R.dimen.keyboard_color_dialog_portrait_inset_vertical)

            // Taken together, the two direction checks assign horizontalInset to both left and
            // right in either layout direction; for an inset of 24 px, LTR sets left then right,
            // RTL sets right then left, and both end at 24.
            val layoutDirection = alertParams.context.resources.configuration.layoutDirection
            val padding = builder.padding
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                padding.right = horizontalInset
            } else {
                padding.left = horizontalInset
            }
            if (alertParams.context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                padding.left = horizontalInset
            } else {
                padding.right = horizontalInset
            }
            // Top and bottom share the vertical inset regardless of layout direction.
            padding.top = verticalInset
            padding.bottom = verticalInset
        }

        val dialog = builder.create()

        // Attached after create() because the listener is built with the dialog instance itself.
        dialog.setOnShowListener(OnShowListener(this, dialog))

        return dialog
    }

    /**
     * Decodes with ignoreUnknownKeys, so extra fields in theme_map.json do not fail the parse;
     * only missing or malformed data does.
     */
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        val context = requireContext()
        val gridView = view.findViewById<GridView>(R.id.grid_view)
        MiniKeyboardView.cachedKeyboard = null

        val json = Json { ignoreUnknownKeys = true }
        val themeMapJson = AssetFiles.readText(context.assets, "theme_map.json")
        // Any exception from decoding is logged and replaced by an empty list, which leaves the
        // grid empty and makes onDialogClosed reject every index.
        themes = try {
            json.decodeFromString(ListSerializer(ThemeDaoForPreference.serializer()), themeMapJson)
                // Skip entries whose name starts with "//".
                .filter { !it.theme_name.startsWith("//") }
        } catch (e: Exception) {
            Log.e("PreferenceUtil", "[loadAllThemes] Failed to parse JSON", e)
            emptyList()
        }

        val currentTheme = Settings.instance?.keyboardThemeName ?: ""

        // The adapter gets the current theme name as well as the list, so the grid can compare
        // each entry with it.
        gridView.adapter = ThemeAdapter(LayoutInflater.from(context), themes, currentTheme)

        // Find the index of the current theme
        var selectedPos = -1
        // Linear search for the first exact name match; with themes [A, B, C] and currentTheme B,
        // selectedPos becomes 1, and with no match it stays -1.
        for (i in themes.indices) {
            if (themes[i].theme_name == currentTheme) {
                selectedPos = i
                break
            }
        }
        // The focus listener is added only when a match exists; it gets the grid and position and
        // acts on later window focus changes, not immediately.
        if (selectedPos >= 0) {
            gridView.viewTreeObserver.addOnWindowFocusChangeListener(OnWindowFocusChangeListener(gridView, selectedPos))
        }

        // The click listener receives this fragment, which holds selectedIndex for onDialogClosed.
        gridView.onItemClickListener = OnItemClickListener(this)
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        // The chosen theme is applied only when the dialog closes with a positive result; the range
        // check guards against -1 and against a list that has since changed.
        if (positiveResult && selectedIndex >= 0 && selectedIndex < themes.size) {
            // Both branches below fall through to the preference update at the end, so the name is
            // stored whether or not the color dialog opens.
            val selectedTheme = themes[selectedIndex].theme_name

            // The 自選純彩 entry opens a second dialog for editing its colors; any other name only
            // refreshes the current settings activity.
            if ("自選純彩" == selectedTheme) {
                val context = requireContext()
                val settings = Settings.instance

                // Without a Settings instance no color dialog opens, yet the name is still handed
                // to the preference below.
                if (settings != null) {
                    val view = LayoutInflater.from(context).inflate(R.layout.user_defined_color_chooser, null)
                    val checkBox = view.findViewById<CheckBox>(R.id.grayscale_checkbox)
                    // The checkbox starts from autoShiftEnabled, the same flag each palette's
                    // setGrayscaleMode receives below.
                    checkBox.isChecked = settings.autoShiftEnabled
                    val candidateTextView = view.findViewById<TextView>(R.id.candidate_text)
                    val keyboardBg = view.findViewById<ViewGroup>(R.id.keyboard_background)
                    val miniKeyboardView = view.findViewById<MiniKeyboardView>(R.id.mini_keyboard_view)

                    // The preview theme keeps its defaults when loadTheme returns null.
                    val tempTheme = KeyboardTheme(context)
                    val currentThemeData = ThemeJsonHelper.loadTheme(context, "自選純彩")
                    if (currentThemeData != null) {
                        tempTheme.applyTheme(currentThemeData)
                    }
                    miniKeyboardView.setKeyboardTheme(tempTheme)

                    val candidateColorChooser = view.findViewById<ColorPalette>(R.id.candidate_text_color_palette)
                    val buttonBgChooser = view.findViewById<ColorPalette>(R.id.keyboard_background_color_palette)
                    val keyTextChooser = view.findViewById<ColorPalette>(R.id.button_text_color_palette)
                    val buttonColorChooser = view.findViewById<ColorPalette>(R.id.button_color_palette)

                    // UpdateUi holds the preview theme, all four palettes and the preview views;
                    // each palette's Listener gets it plus its own index from 0 to 3.
                    val updateUi = UpdateUi(
                        tempTheme,
                        buttonColorChooser, keyTextChooser, buttonBgChooser, candidateColorChooser,
                        candidateTextView, keyboardBg, miniKeyboardView
                    )

                    // Each palette follows the same order: setup with a title, a float (0f for the
                    // two text palettes, 0.15f for the background and button palettes) and a
                    // listener, then hue, saturation and value from three Settings fields, then
                    // color derived last via TextHelper.hsvToArgb so it matches those components.
                    candidateColorChooser.setup("候選字色", 0f, Listener(updateUi, 0))
                    candidateColorChooser.hue = settings.bottomPaddingScale
                    candidateColorChooser.saturation = settings.touchSlop
                    candidateColorChooser.value = settings.keyRepeatDelay
                    candidateColorChooser.color =
                        TextHelper.hsvToArgb(
                            candidateColorChooser.hue,
                            candidateColorChooser.saturation,
                            candidateColorChooser.value
                        )
                    candidateColorChooser.setGrayscaleMode(settings.autoShiftEnabled)

                    buttonBgChooser.setup("鍵盤背景色", 0.15f, Listener(updateUi, 1))
                    buttonBgChooser.hue = settings.spaceWidthScale
                    buttonBgChooser.saturation = settings.gestureThreshold
                    buttonBgChooser.value = settings.swipeDistance
                    buttonBgChooser.color =
                        TextHelper.hsvToArgb(
                            buttonBgChooser.hue,
                            buttonBgChooser.saturation,
                            buttonBgChooser.value
                        )
                    buttonBgChooser.setGrayscaleMode(settings.autoShiftEnabled)

                    keyTextChooser.setup("按鍵字色", 0f, Listener(updateUi, 2))
                    keyTextChooser.hue = settings.keyPreviewScale
                    keyTextChooser.saturation = settings.suggestionTextSize
                    keyTextChooser.value = settings.keyHeightScale
                    keyTextChooser.color =
                        TextHelper.hsvToArgb(
                            keyTextChooser.hue,
                            keyTextChooser.saturation,
                            keyTextChooser.value
                        )
                    keyTextChooser.setGrayscaleMode(settings.autoShiftEnabled)

                    buttonColorChooser.setup("按鍵色", 0.15f, Listener(updateUi, 3))
                    buttonColorChooser.hue = settings.candidateTextSize
                    buttonColorChooser.saturation = settings.landscapeFontScale
                    buttonColorChooser.value = settings.portraitFontScale
                    buttonColorChooser.color =
                        TextHelper.hsvToArgb(
                            buttonColorChooser.hue,
                            buttonColorChooser.saturation,
                            buttonColorChooser.value
                        )
                    buttonColorChooser.setGrayscaleMode(settings.autoShiftEnabled)

                    // Called once after all four palettes hold their stored colors, so the preview
                    // matches them before any listener fires.
                    updateUi.invoke()

                    view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    candidateColorChooser.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                    buttonColorChooser.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

                    // Toggling the checkbox passes all four palettes and updateUi to
                    // GrayscaleListener.
                    checkBox.setOnCheckedChangeListener(
                        GrayscaleListener(
                            candidateColorChooser, buttonBgChooser, keyTextChooser,
                            buttonColorChooser, updateUi
                        )
                    )

                    // Its params receive the title, view and both buttons before create() is
                    // called.
                    val customBuilder =
                        ItemTouchCallback(context)
                    val builderParams = customBuilder.params
                    val dialogTitle = R.string.user_defined_saturated_color
                    builderParams.title = builderParams.context.getText(dialogTitle)
                    // Neither cancelable nor closed by an outside touch, so the dialog can only be
                    // left through its two buttons.
                    builderParams.cancelable = false
                    builderParams.view = view

                    val dialogButton = R.string.cancel
                    val dialogListener: DialogInterface.OnClickListener? = null

                    builderParams.negativeButtonText = builderParams.context.getText(dialogButton)
                    // The cancel button gets no listener of its own.
                    builderParams.negativeButtonListener = dialogListener

                    val s = R.string.ok
                    // The OK button's ConfirmListener gets Settings, the checkbox and all four
                    // palettes.
                    val listener = ConfirmListener(
                        settings, checkBox, buttonColorChooser, keyTextChooser,
                        buttonBgChooser, candidateColorChooser, 0
                    )

                    builderParams.positiveButtonText = builderParams.context.getText(s)
                    builderParams.positiveButtonListener = listener

                    // Kept in the companion field so it outlives this fragment instance; a
                    // DialogDismissListener is attached before show().
                    colorChooserDialog = customBuilder.create()
                    colorChooserDialog?.setOnDismissListener(DialogDismissListener())
                    colorChooserDialog?.setCanceledOnTouchOutside(false)
                    colorChooserDialog?.show()
                }
            } else {
                // With no current activity, nothing is refreshed.
                val activity = SettingsActivityHolder.current()
                if (activity != null) {
                    activity.refresh()
                }
            }

            // Update preference value
            val colorPreference =
                preference as KeyboardColorPreference
            // Settings switches theme by name when an instance exists; then the preference
            // receives the name through x, and h is called after it.
            val settings = Settings.instance
            settings?.setKeyboardThemeByName(selectedTheme)
            colorPreference.x(selectedTheme)
            colorPreference.h()
        }
    }

    companion object {
        /**
         * Shared by all DialogHolder instances; it holds the most recently created color chooser
         * dialog and is null before the first one.
         */
        @JvmField
        var colorChooserDialog: DialogHandle? = null
    }
}
