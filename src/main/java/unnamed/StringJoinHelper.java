/*
 * Builds a number's text in two calls: createStringBuilder starts a builder with the first piece,
 * then joinPiece appends the middle and end and returns the whole string.
 */
package unnamed;

/**
 * String building helpers for the number formatting in Util.
 */
public final class StringJoinHelper {
    private StringJoinHelper() {
    }

    public static StringBuilder createStringBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String joinPiece(StringBuilder builder, String middle, String end) {
        return builder.append(middle).append(end).toString();
    }
}
