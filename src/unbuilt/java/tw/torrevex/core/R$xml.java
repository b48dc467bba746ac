/*
 * Holds identifiers for XML resources, chiefly kbd_ and popup_ entries, as named int fields that
 * share the upper half 0x7f15. They are in alphabetical order with rising values.
 */
package tw.torrevex.core;

public final class R$xml {
    /**
     * backup_rules (0x7f150000) and data_extraction_rules (0x7f150002) leave 0x7f150001 unused,
     * and kbd_emoji follows at 0x7f150004. Neighbouring names do not imply neighbouring values.
     */
    public static int backup_rules = 0x7f150000;
    public static int data_extraction_rules = 0x7f150002;
    public static int kbd_emoji = 0x7f150004;
    public static int kbd_emoji_thing = 0x7f150005;
    public static int kbd_japanese = 0x7f150006;
    public static int kbd_japanese_2 = 0x7f150007;
    public static int kbd_japanese_3 = 0x7f150008;
    public static int kbd_numbers = 0x7f150009;
    public static int kbd_numbers_2 = 0x7f15000a;
    public static int kbd_numbers_3 = 0x7f15000b;
    public static int kbd_numbers_4 = 0x7f15000c;
    public static int kbd_phone = 0x7f15000d;
    public static int kbd_phone_reversed = 0x7f15000e;
    public static int kbd_phone_symbols = 0x7f15000f;
    public static int kbd_popup_template = 0x7f150010;
    public static int kbd_qwerty = 0x7f150011;
    public static int kbd_smileys = 0x7f150012;
    public static int kbd_smileys_1 = 0x7f150013;
    public static int kbd_smileys_2 = 0x7f150014;
    public static int kbd_smileys_3 = 0x7f150015;
    public static int kbd_smileys_4 = 0x7f150016;
    public static int kbd_smileys_5 = 0x7f150017;
    public static int kbd_smileys_6 = 0x7f150018;
    public static int kbd_smileys_7 = 0x7f150019;
    /**
     * kbd_standard, kbd_standard_real and the two kbd_standard_swipe_ entries are four distinct
     * ids, from 0x7f15001a to 0x7f15001d. A name that merely starts with another name refers to a
     * different resource.
     */
    public static int kbd_standard = 0x7f15001a;
    public static int kbd_standard_real = 0x7f15001b;
    public static int kbd_standard_swipe_2x4 = 0x7f15001c;
    public static int kbd_standard_swipe_2x5 = 0x7f15001d;
    public static int kbd_symbols = 0x7f15001e;
    public static int kbd_symbols_2 = 0x7f15001f;
    public static int kbd_symbols_3 = 0x7f150020;
    public static int kbd_symbols_full = 0x7f150021;
    public static int kbd_symbols_full_2 = 0x7f150022;
    public static int kbd_symbols_full_3 = 0x7f150023;
    public static int kbd_symbols_full_4 = 0x7f150024;
    public static int kbd_yitian = 0x7f150025;
    public static int kbd_yitian_real = 0x7f150026;
    public static int kbd_yitian_swipe_2x5 = 0x7f150027;
    /**
     * After kbd_yitian_swipe_2x5 (0x7f150027), the values jump to 0x7f15002d for method, skipping
     * five values.
     */
    public static int method = 0x7f15002d;
    public static int network_security_config = 0x7f15002e;
    public static int popup_chinese_punctuations = 0x7f15002f;
    public static int popup_domains = 0x7f150030;
    public static int popup_kb_selection = 0x7f150031;
    public static int popup_punctuation = 0x7f150032;
    public static int popup_smileys = 0x7f150033;
    public static int popup_symbols = 0x7f150034;
    public static int prefs = 0x7f150035;
    public static int voice_prefs = 0x7f150036;
}
