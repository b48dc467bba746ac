/*
 * Holds named int identifiers for styles and themes that share the upper half 0x7f13. They follow
 * the same name-ordered, value-ascending layout as the other classes, with uppercase names first.
 */
package tw.torrevex.core;

public final class R$style {
    public static int AppTheme_MD3 = 0x7f13000b;
    public static int AppTheme_Settings = 0x7f13000c;
    public static int KeyboardColorDialog = 0x7f130131;
    public static int arrow_pane_button_style = 0x7f13060f;
    public static int arrow_pane_button_style2 = 0x7f130610;
    public static int divider_ad = 0x7f130611;
    public static int reward_button = 0x7f130612;
    public static int user_colored_keyboard_button = 0x7f130613;
}
