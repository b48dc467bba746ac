/*
 * Declares an empty class; it has no members at all.
 */
package tw.torrevex;

public class ZhuYinBackupAgent {
}
