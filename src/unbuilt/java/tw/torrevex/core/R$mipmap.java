/*
 * Holds two named mipmap identifiers, ic_launcher and ic_launcher_round, at 0x7f0f0000 and
 * 0x7f0f0001.
 */
package tw.torrevex.core;

public final class R$mipmap {
    public static int ic_launcher = 0x7f0f0000;
    public static int ic_launcher_round = 0x7f0f0001;
}
