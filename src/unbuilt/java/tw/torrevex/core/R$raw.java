/*
 * Holds identifiers for raw resources as named int fields that share the upper half 0x7f11. Most
 * of the names begin with keypress_, and the fields are ordered by name with rising values.
 */
package tw.torrevex.core;

public final class R$raw {
    /**
     * keep is 0x7f110003 and keypress_crisp is 0x7f110005, leaving 0x7f110004 absent, so the
     * values are not contiguous even at the start.
     */
    public static int keep = 0x7f110003;
    public static int keypress_crisp = 0x7f110005;
    public static int keypress_crisp_delete = 0x7f110006;
    public static int keypress_delete = 0x7f110007;
    public static int keypress_mellow = 0x7f110008;
    public static int keypress_mellow_delete = 0x7f110009;
    public static int keypress_return = 0x7f11000a;
    /**
     * Within the numbered run, keypress_soundNN equals 0x7f11000a plus NN: sound01 is 0x7f11000b
     * and sound10 is 0x7f110014. keypress_return holds 0x7f11000a itself. Outside 1 to 33 the sum
     * lands on other fields; for example, 34 gives 0x7f11002c, which is keypress_spacebar.
     */
    public static int keypress_sound01 = 0x7f11000b;
    public static int keypress_sound02 = 0x7f11000c;
    public static int keypress_sound03 = 0x7f11000d;
    public static int keypress_sound04 = 0x7f11000e;
    public static int keypress_sound05 = 0x7f11000f;
    public static int keypress_sound06 = 0x7f110010;
    public static int keypress_sound07 = 0x7f110011;
    public static int keypress_sound08 = 0x7f110012;
    public static int keypress_sound09 = 0x7f110013;
    public static int keypress_sound10 = 0x7f110014;
    public static int keypress_sound11 = 0x7f110015;
    public static int keypress_sound12 = 0x7f110016;
    public static int keypress_sound13 = 0x7f110017;
    public static int keypress_sound14 = 0x7f110018;
    public static int keypress_sound15 = 0x7f110019;
    public static int keypress_sound16 = 0x7f11001a;
    public static int keypress_sound17 = 0x7f11001b;
    public static int keypress_sound18 = 0x7f11001c;
    public static int keypress_sound19 = 0x7f11001d;
    public static int keypress_sound20 = 0x7f11001e;
    public static int keypress_sound21 = 0x7f11001f;
    public static int keypress_sound22 = 0x7f110020;
    public static int keypress_sound23 = 0x7f110021;
    public static int keypress_sound24 = 0x7f110022;
    public static int keypress_sound25 = 0x7f110023;
    public static int keypress_sound26 = 0x7f110024;
    public static int keypress_sound27 = 0x7f110025;
    public static int keypress_sound28 = 0x7f110026;
    public static int keypress_sound29 = 0x7f110027;
    public static int keypress_sound30 = 0x7f110028;
    public static int keypress_sound31 = 0x7f110029;
    public static int keypress_sound32 = 0x7f11002a;
    public static int keypress_sound33 = 0x7f11002b;
    public static int keypress_spacebar = 0x7f11002c;
    public static int keypress_standard = 0x7f11002d;
}
