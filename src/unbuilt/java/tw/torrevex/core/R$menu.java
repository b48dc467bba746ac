/*
 * Holds two named menu identifiers, 0x7f0e0000 and 0x7f0e0001.
 */
package tw.torrevex.core;

public final class R$menu {
    public static int action_menu = 0x7f0e0000;
    public static int popup_menu = 0x7f0e0001;
}
