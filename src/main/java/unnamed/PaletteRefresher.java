/*
 * Acts as the shared redraw step of the theme color chooser: GrayscaleCheckedListener and every
 * PaletteChangeListener call invoke. Each call copies the hue, saturation and brightness of all
 * four palettes into the theme. It then updates three previews: the candidate text color, the
 * keyboard background and the mini keyboard. It implements Kotlin's Function0, so Kotlin code can
 * call it as a plain function.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import tw.torrevex.dao.ThemeDao;
import tw.torrevex.preference.ColorPalette;
import tw.torrevex.preference.KeyboardTheme;
import tw.torrevex.preference.MiniKeyboardView;
import tw.torrevex.preference.PreferenceUtil;

/**
 * Gives the chooser's copy of the 自選純彩 theme the four palettes' colors, the way
 * KeyboardTheme.load gives it the stored ones, and redraws the previews with them.
 */
public final class PaletteRefresher implements Function0<Unit> {
    public final KeyboardTheme theme;
    public final ColorPalette keyBg, keyText, keyboardBg, candidateText;
    public final TextView candidateTextView;
    public final View keyboardBgView;
    public final MiniKeyboardView miniKeyboardView;
    /** The keycap the theme recolors: the button image of its theme file. */
    public final String button;

    public PaletteRefresher(KeyboardTheme theme, ColorPalette keyBg, ColorPalette keyText, ColorPalette keyboardBg,
                            ColorPalette candidateText, TextView candidateTextView, View keyboardBgView,
                            MiniKeyboardView miniKeyboardView) {
        this.theme = theme;
        this.keyBg = keyBg;
        this.keyText = keyText;
        this.keyboardBg = keyboardBg;
        this.candidateText = candidateText;
        this.candidateTextView = candidateTextView;
        this.keyboardBgView = keyboardBgView;
        this.miniKeyboardView = miniKeyboardView;
        // The button image is looked up once, at construction; when no such theme is stored,
        // button falls back to the empty string.
        ThemeDao dao = PreferenceUtil.loadTheme(theme.context, "自選純彩");
        button = dao != null ? dao.getButton_image() : "";
    }

    @Override
    public Unit invoke() {
        // The argument order is key background, key text, keyboard background, then candidate
        // text, each given as hue, saturation and brightness; it must match
        // setUserDefinedColors2's parameter order.
        theme.setUserDefinedColors2(button,
                keyBg.getHue(),         keyBg.getSaturation(),         keyBg.getBrightness(),
                keyText.getHue(),       keyText.getSaturation(),       keyText.getBrightness(),
                keyboardBg.getHue(),    keyboardBg.getSaturation(),    keyboardBg.getBrightness(),
                candidateText.getHue(), candidateText.getSaturation(), candidateText.getBrightness()
        );
        // The two plain views take the palettes' current color directly, without going through the
        // theme.
        candidateTextView.setTextColor(candidateText.getColor());
        keyboardBgView.setBackgroundColor(keyboardBg.getColor());
        // setKeyboardTheme drops the preview's copies of drawables tinted with the old colors
        miniKeyboardView.setKeyboardTheme(theme);
        return Unit.INSTANCE;
    }
}
