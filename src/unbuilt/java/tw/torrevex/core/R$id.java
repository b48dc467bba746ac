/*
 * Holds the package's view identifiers as named int fields, in the shape of an Android R id class.
 * Each name maps to one distinct value, so callers read the field instead of repeating the number.
 * Every value shares the upper half 0x7f09. The fields are declared in alphabetical order and
 * their values rise strictly, so ordering by name and ordering by value agree across the whole
 * class. The class has no methods and keeps no other state.
 */
package tw.torrevex.core;

/**
 * The fields are static but not final, so none of them is a compile-time constant. They cannot
 * appear as switch case labels, and assigning to one changes it for every reader in the process.
 */
public final class R$id {
    /**
     * The values are not contiguous: action_more is 0x7f090044 and the next field,
     * actionbar_spacer, is 0x7f090046. No id can be found by adding an offset to a neighbouring
     * one.
     */
    public static int action_more = 0x7f090044;
    public static int actionbar_spacer = 0x7f090046;
    public static int ad_layout = 0x7f090049;
    public static int ad_view_area = 0x7f09004a;
    public static int ad_view_container = 0x7f09004b;
    public static int add_shortcut_button = 0x7f09004d;
    public static int android_emoji_image = 0x7f090056;
    public static int android_logo = 0x7f090057;
    public static int animated_recording_view = 0x7f09005c;
    public static int app_bar = 0x7f09005f;
    public static int apple_emoji_image = 0x7f090060;
    public static int apple_logo = 0x7f090061;
    public static int arrow_left = 0x7f090063;
    public static int arrow_pane = 0x7f090064;
    public static int arrow_right = 0x7f090065;
    public static int big_font_label = 0x7f090076;
    public static int btn_back = 0x7f090083;
    public static int btn_buy = 0x7f090084;
    public static int btn_cancel = 0x7f090085;
    public static int btn_del_pfile = 0x7f090086;
    public static int btn_del_phfile = 0x7f090087;
    public static int btn_delete = 0x7f090088;
    public static int btn_error = 0x7f090089;
    public static int btn_help = 0x7f09008a;
    public static int btn_return = 0x7f09008b;
    /**
     * The reward buttons run from 0x7f09008c to 0x7f090091 in alphabetical name order, not by the
     * number in the name: ntd100 is 0x8c, ntd1000 is 0x8d and ntd30 is 0x8e. An amount cannot be
     * mapped to an id by its position in this run.
     */
    public static int btn_reward_ntd100 = 0x7f09008c;
    public static int btn_reward_ntd1000 = 0x7f09008d;
    public static int btn_reward_ntd30 = 0x7f09008e;
    public static int btn_reward_ntd300 = 0x7f09008f;
    public static int btn_reward_ntd3000 = 0x7f090090;
    public static int btn_reward_ntd500 = 0x7f090091;
    public static int btn_send = 0x7f090092;
    public static int btn_speak = 0x7f090093;
    public static int button_backspace = 0x7f090095;
    public static int button_color_palette = 0x7f090096;
    public static int button_container = 0x7f090097;
    public static int button_copy = 0x7f090098;
    public static int button_cut = 0x7f090099;
    /**
     * Similar names are separate ids: button_delete (0x7f09009a), btn_delete (0x7f090088),
     * delete_button (0x7f0900e6) and punc_button_delete (0x7f090221) are four different values, so
     * a lookup must use the exact field.
     */
    public static int button_delete = 0x7f09009a;
    public static int button_down = 0x7f09009b;
    public static int button_end = 0x7f09009c;
    public static int button_home = 0x7f09009d;
    public static int button_keyboard_height_adjustment = 0x7f09009e;
    public static int button_left = 0x7f09009f;
    public static int button_panel = 0x7f0900a0;
    public static int button_paste = 0x7f0900a1;
    public static int button_preference = 0x7f0900a2;
    public static int button_right = 0x7f0900a3;
    public static int button_select_all = 0x7f0900a4;
    public static int button_text_color_palette = 0x7f0900a5;
    public static int button_up = 0x7f0900a6;
    public static int button_user_shortcuts = 0x7f0900a7;
    public static int cancel_button = 0x7f0900aa;
    /**
     * The candidate_ fields form one unbroken run of fourteen ids, from 0x7f0900ab to 0x7f0900b8.
     * candidate_pager here (0x7f0900b1) differs from R$layout.candidate_pager (0x7f0c0022).
     */
    public static int candidate_bar = 0x7f0900ab;
    public static int candidate_clear = 0x7f0900ac;
    public static int candidate_down = 0x7f0900ad;
    public static int candidate_left = 0x7f0900ae;
    public static int candidate_left_parent = 0x7f0900af;
    public static int candidate_middle_parent = 0x7f0900b0;
    public static int candidate_pager = 0x7f0900b1;
    public static int candidate_right = 0x7f0900b2;
    public static int candidate_right_close = 0x7f0900b3;
    public static int candidate_right_close_parent = 0x7f0900b4;
    public static int candidate_right_parent = 0x7f0900b5;
    public static int candidate_text = 0x7f0900b6;
    public static int candidate_text_color_palette = 0x7f0900b7;
    public static int candidates = 0x7f0900b8;
    public static int closeButton = 0x7f0900ca;
    /**
     * composing_view here is 0x7f0900cd, while R$layout.composing_view is 0x7f0c0024. The class of
     * the field, not its name, decides which value a call receives.
     */
    public static int composing_view = 0x7f0900cd;
    public static int container = 0x7f0900d1;
    public static int debug_container = 0x7f0900e1;
    public static int delete_button = 0x7f0900e6;
    /**
     * divider1 to divider8 are consecutive, from 0x7f0900f7 through 0x7f0900fe, one apart each.
     */
    public static int divider1 = 0x7f0900f7;
    public static int divider2 = 0x7f0900f8;
    public static int divider3 = 0x7f0900f9;
    public static int divider4 = 0x7f0900fa;
    public static int divider5 = 0x7f0900fb;
    public static int divider6 = 0x7f0900fc;
    public static int divider7 = 0x7f0900fd;
    public static int divider8 = 0x7f0900fe;
    public static int drag_handle = 0x7f090107;
    public static int edit_shortcuts_button = 0x7f09010f;
    public static int emoji_button_bar = 0x7f090113;
    public static int emoji_description = 0x7f090114;
    public static int emoji_gridview = 0x7f090115;
    public static int empty_hint = 0x7f090116;
    public static int empty_view = 0x7f090117;
    public static int fanjian = 0x7f090122;
    public static int file_list_item = 0x7f090123;
    /**
     * Mixed-case names sort by character code: fontSizeTitle (0x7f090134) comes before font_panel
     * (0x7f090135) because 'S' sorts before '_'.
     */
    public static int fontSizeTitle = 0x7f090134;
    public static int font_panel = 0x7f090135;
    public static int font_size_seekbar = 0x7f090136;
    public static int fullscreen_checkBox = 0x7f09013a;
    public static int google_logo = 0x7f090140;
    public static int grayscale_checkbox = 0x7f090143;
    public static int grid_view = 0x7f090144;
    public static int hint_text = 0x7f09014d;
    public static int hint_text2 = 0x7f09014e;
    public static int hint_text_panel = 0x7f09014f;
    public static int imageView = 0x7f09015e;
    public static int keyboard_background = 0x7f09016b;
    public static int keyboard_background_color_palette = 0x7f09016c;
    public static int keyboard_color_icon = 0x7f09016d;
    public static int keyboard_color_title = 0x7f09016e;
    /**
     * keyboard_view is 0x7f09016f here, while the layout of the same name is 0x7f0c004d, a
     * different value.
     */
    public static int keyboard_view = 0x7f09016f;
    public static int list = 0x7f090179;
    public static int mini_keyboard_view = 0x7f09019c;
    /**
     * The four mode_ ids are consecutive, from 0x7f09019d to 0x7f0901a0, with mode_email first.
     */
    public static int mode_email = 0x7f09019d;
    public static int mode_im = 0x7f09019e;
    public static int mode_normal = 0x7f09019f;
    public static int mode_url = 0x7f0901a0;
    /**
     * The native_ad_ ids run from 0x7f0901c3 to 0x7f0901c9 without gaps: seven values, from badge
     * to view.
     */
    public static int native_ad_badge = 0x7f0901c3;
    public static int native_ad_body = 0x7f0901c4;
    public static int native_ad_call_to_action = 0x7f0901c5;
    public static int native_ad_headline = 0x7f0901c6;
    public static int native_ad_icon = 0x7f0901c7;
    public static int native_ad_media = 0x7f0901c8;
    public static int native_ad_view = 0x7f0901c9;
    public static int ok_button = 0x7f0901e0;
    public static int page_down = 0x7f0901fa;
    public static int page_up = 0x7f0901fb;
    public static int palette_lower_panel = 0x7f0901fc;
    public static int palette_upper_panel = 0x7f0901fd;
    public static int pos_terminal_scroll = 0x7f09020c;
    public static int pref_divider = 0x7f09020f;
    public static int pref_import_user_phrases_current_directory = 0x7f090210;
    public static int preferences = 0x7f090211;
    public static int privacy_settings = 0x7f090216;
    public static int psts_tab_title = 0x7f09021a;
    /**
     * punc_button_1 to punc_button_5 take 0x7f09021b to 0x7f09021f. The named punc buttons
     * continue from blank (0x7f090220) to right (0x7f090224), giving ten ids in one unbroken run.
     */
    public static int punc_button_1 = 0x7f09021b;
    public static int punc_button_2 = 0x7f09021c;
    public static int punc_button_3 = 0x7f09021d;
    public static int punc_button_4 = 0x7f09021e;
    public static int punc_button_5 = 0x7f09021f;
    public static int punc_button_blank = 0x7f090220;
    public static int punc_button_delete = 0x7f090221;
    public static int punc_button_enter = 0x7f090222;
    public static int punc_button_left = 0x7f090223;
    public static int punc_button_right = 0x7f090224;
    public static int relativeLayout1 = 0x7f090229;
    public static int result_text = 0x7f09022b;
    public static int reward_image = 0x7f09022e;
    public static int settings_fragment_container = 0x7f090250;
    public static int setup_wizard_main_layout = 0x7f090251;
    public static int setup_wizard_notices = 0x7f090252;
    public static int setup_wizard_root = 0x7f090253;
    public static int shortcut_count = 0x7f090257;
    public static int shortcut_text = 0x7f090258;
    public static int shortcuts_list = 0x7f090259;
    public static int shortcuts_recycler = 0x7f09025a;
    public static int small_font_label = 0x7f090262;
    public static int sound_button = 0x7f090267;
    public static int sound_file_spinner = 0x7f090268;
    public static int sound_name_container = 0x7f090269;
    public static int sound_volume_progress = 0x7f09026a;
    public static int sound_volume_seek = 0x7f09026b;
    public static int speech_bubbles = 0x7f090270;
    public static int speech_recognition = 0x7f090271;
    public static int spinner_landscape = 0x7f090273;
    public static int spinner_portrait = 0x7f090274;
    public static int splitter = 0x7f090277;
    public static int splitter_bottom = 0x7f090278;
    public static int supported_languages = 0x7f09028d;
    public static int tab_layout = 0x7f090290;
    public static int tab_strip = 0x7f090291;
    public static int tab_strip_container = 0x7f090292;
    public static int textView1 = 0x7f0902a9;
    public static int textView2 = 0x7f0902aa;
    public static int textView3 = 0x7f0902ab;
    public static int textview_help = 0x7f0902b5;
    public static int toggleButton1 = 0x7f0902bb;
    public static int toolbar = 0x7f0902bc;
    public static int up_arrow = 0x7f0902d0;
    public static int user_phrases_export_dialog_export_dir_info = 0x7f0902d2;
    public static int user_phrases_export_dialog_listview = 0x7f0902d3;
    public static int user_phrases_import_dialog_listview = 0x7f0902d4;
    public static int vibrate_duration_progress = 0x7f0902d7;
    public static int vibrate_duration_seek = 0x7f0902d8;
    public static int view_pager = 0x7f0902da;
    public static int web_view = 0x7f0902e4;
    /**
     * your_emoji_character and your_mobile_logo hold the two highest values, 0x7f0902ef and
     * 0x7f0902f0, so 0x7f0902f0 bounds every id in the class.
     */
    public static int your_emoji_character = 0x7f0902ef;
    public static int your_mobile_logo = 0x7f0902f0;
}
