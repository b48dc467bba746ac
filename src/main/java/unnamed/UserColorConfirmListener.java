/*
 * Click handler for the color chooser's OK button. It copies hue, saturation and brightness from
 * each of four ColorPalette objects, plus the grayscale checkbox, into ZhuYinIMESettings. It then
 * writes the same values to the settings' SharedPreferences, reloads the 自選純彩 theme, saves all
 * settings and tells an open settings activity that they changed. The palettes and checkbox are
 * read only at click time, not when the listener is built.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import tw.torrevex.core.R;
import tw.torrevex.dao.ThemeDao;
import tw.torrevex.preference.ColorPalette;
import tw.torrevex.preference.PreferenceUtil;
import tw.torrevex.preference.ZhuYinIMESettings;
import tw.torrevex.preference.ZhuYinIMESettingsActivity;

/**
 * OK of the color chooser: the four palettes' colors and the grayscale mode become the settings of
 * the 自選純彩 theme, are stored, and the theme is loaded again with them.
 */
public final class UserColorConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Receives the colors and supplies the preference file, resource strings, context and keyboard
     * theme used below.
     */
    public final ZhuYinIMESettings settings;
    public final CheckBox grayscaleCheckbox;
    /**
     * Key background, key text, keyboard background and candidate text palettes, copied in that
     * order.
     */
    public final ColorPalette keyBg, keyText, keyboardBg, candidateText;

    /** The last argument is not used. */
    public UserColorConfirmListener(ZhuYinIMESettings settings, CheckBox grayscaleCheckbox, ColorPalette keyBg,
                                    ColorPalette keyText, ColorPalette keyboardBg, ColorPalette candidateText,
                                    int unused) {
        this.settings = settings;
        this.grayscaleCheckbox = grayscaleCheckbox;
        this.keyBg = keyBg;
        this.keyText = keyText;
        this.keyboardBg = keyboardBg;
        this.candidateText = candidateText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The settings are filled first, and the preference writes below read the values back
        // through the getters, so each stored value is whatever the setter kept.
        ZhuYinIMESettings s = settings;
        s.setButtonColorHue(keyBg.getHue());
        s.setButtonColorSaturation(keyBg.getSaturation());
        s.setButtonColorBrightness(keyBg.getBrightness());
        s.setButtonTextColorHue(keyText.getHue());
        s.setButtonTextColorSaturation(keyText.getSaturation());
        s.setButtonTextColorBrightness(keyText.getBrightness());
        s.setKeyboardBackgroundHue(keyboardBg.getHue());
        s.setKeyboardBackgroundSaturation(keyboardBg.getSaturation());
        s.setKeyboardBackgroundBrightness(keyboardBg.getBrightness());
        s.setCandidateTextHue(candidateText.getHue());
        s.setCandidateTextSaturation(candidateText.getSaturation());
        s.setCandidateTextBrightness(candidateText.getBrightness());
        s.setColorChooserGrayscaleMode(grayscaleCheckbox.isChecked());

        // under the keys initialize() reads them from
        SharedPreferences.Editor editor = s.getSharedPref().edit();
        // Twelve floats, three per palette, plus one boolean; apply writes them to disk in the
        // background without waiting.
        editor.putFloat(s.getResString(R.string.pref_user_defined_button_color_h), s.getButtonColorHue());
        editor.putFloat(s.getResString(R.string.pref_user_defined_button_color_s), s.getButtonColorSaturation());
        editor.putFloat(s.getResString(R.string.pref_user_defined_button_color_b), s.getButtonColorBrightness());
        editor.putFloat(s.getResString(R.string.pref_user_defined_button_text_color_h), s.getButtonTextColorHue());
        editor.putFloat(s.getResString(R.string.pref_user_defined_button_text_color_s), s.getButtonTextColorSaturation());
        editor.putFloat(s.getResString(R.string.pref_user_defined_button_text_color_b), s.getButtonTextColorBrightness());
        editor.putFloat(s.getResString(R.string.pref_user_defined_keyboard_background_color_h), s.getKeyboardBackgroundHue());
        editor.putFloat(s.getResString(R.string.pref_user_defined_keyboard_background_color_s), s.getKeyboardBackgroundSaturation());
        editor.putFloat(s.getResString(R.string.pref_user_defined_keyboard_background_color_b), s.getKeyboardBackgroundBrightness());
        editor.putFloat(s.getResString(R.string.pref_user_defined_candidate_text_color_h), s.getCandidateTextHue());
        editor.putFloat(s.getResString(R.string.pref_user_defined_candidate_text_color_s), s.getCandidateTextSaturation());
        editor.putFloat(s.getResString(R.string.pref_user_defined_candidate_text_color_b), s.getCandidateTextBrightness());
        editor.putBoolean(s.getResString(R.string.pref_color_chooser_grayscale_mode), s.getColorChooserGrayscaleMode());
        editor.apply();

        // loadKeyboardTheme skips a theme that is already in use, so the theme is loaded directly
        ThemeDao dao = PreferenceUtil.loadTheme(s.getContext(), "自選純彩");
        // When loadTheme finds no theme by that name, the settings are still saved and the
        // activity is still notified.
        if (dao != null) {
            s.getKeyboardTheme().load(dao);
        }
        s.saveAllSettings();

        if (ZhuYinIMESettingsActivity.getInstance() != null) ZhuYinIMESettingsActivity.getInstance().onSettingsChanged();
    }
}
