/*
 * Holds layout identifiers as named int fields that all share the upper half 0x7f0c. They are in
 * alphabetical order, with values rising strictly from 0x7f0c001c to 0x7f0c00b7.
 */
package tw.torrevex.core;

/**
 * Several names repeat names in R$id with different values. arrow_pane is 0x7f0c001d here and
 * 0x7f090064 there, and composing_view, candidate_pager, file_list_item and keyboard_view repeat
 * the same way. Code must pick the class that matches what the call expects.
 */
public final class R$layout {
    public static int admob_layout = 0x7f0c001c;
    public static int arrow_pane = 0x7f0c001d;
    public static int bubble_text = 0x7f0c0020;
    public static int candidate_bar_view = 0x7f0c0021;
    public static int candidate_pager = 0x7f0c0022;
    public static int candidate_preview = 0x7f0c0023;
    public static int composing_view = 0x7f0c0024;
    public static int dialog_user_shortcuts = 0x7f0c0035;
    public static int emoji_help = 0x7f0c0036;
    public static int emoji_keyboard_view = 0x7f0c0037;
    public static int emoji_page = 0x7f0c0038;
    public static int emoji_preview = 0x7f0c0039;
    public static int file_list_item = 0x7f0c003b;
    public static int fragment_help_webview = 0x7f0c003d;
    public static int help_activity = 0x7f0c003e;
    public static int item_shortcut_selection = 0x7f0c0044;
    public static int item_user_shortcut = 0x7f0c0045;
    public static int keyboard_color_gridview_container = 0x7f0c0046;
    public static int keyboard_color_gridview_item = 0x7f0c0047;
    public static int keyboard_color_listitem = 0x7f0c0048;
    public static int keyboard_height_setting = 0x7f0c0049;
    public static int keyboard_key_preview = 0x7f0c004a;
    public static int keyboard_popup_keyboard = 0x7f0c004b;
    public static int keyboard_type_pref = 0x7f0c004c;
    public static int keyboard_view = 0x7f0c004d;
    public static int languages_spinner_dropdown_item = 0x7f0c004e;
    /**
     * The gaps can be wide: native_ad_card (0x7f0c0088) directly follows
     * languages_spinner_dropdown_item (0x7f0c004e). Position in the list says nothing about how
     * far apart the values are.
     */
    public static int native_ad_card = 0x7f0c0088;
    public static int page_down_view = 0x7f0c008f;
    public static int page_up_view = 0x7f0c0090;
    public static int pos_terminal = 0x7f0c0091;
    public static int preference_icon = 0x7f0c0098;
    public static int preference_pane = 0x7f0c009d;
    public static int preferences_scrollable = 0x7f0c00a4;
    public static int psts_tab = 0x7f0c00a5;
    public static int psts_tab_history = 0x7f0c00a6;
    public static int reward_terminal = 0x7f0c00a7;
    public static int setup_wizard = 0x7f0c00ac;
    public static int shortcut_selection_view = 0x7f0c00ad;
    public static int sound_volume_pref = 0x7f0c00ae;
    public static int up_arrow_view = 0x7f0c00b0;
    public static int user_defined_color_chooser = 0x7f0c00b1;
    public static int user_phrases_export_dialog = 0x7f0c00b2;
    public static int user_phrases_import_dialog = 0x7f0c00b3;
    public static int virtual_buy_page = 0x7f0c00b4;
    /**
     * voice_recognition (0x7f0c00b5) and voice_recognition_view (0x7f0c00b6) are adjacent but
     * separate layouts; the shorter name sorts first and so holds the lower value.
     */
    public static int voice_recognition = 0x7f0c00b5;
    public static int voice_recognition_view = 0x7f0c00b6;
    public static int vpon_ad_layout = 0x7f0c00b7;
}
