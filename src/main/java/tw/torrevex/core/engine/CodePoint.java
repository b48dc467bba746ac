/*
 * Holds nothing: both constructors accept values and discard them.
 */
package tw.torrevex.core.engine;

public class CodePoint  {
	public CodePoint(int codePoint) {
	}

	public CodePoint(int codePoint, int extra) {
	}
}
