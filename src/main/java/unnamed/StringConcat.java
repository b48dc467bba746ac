/*
 * Joins string pieces for SQL text: build appends each part in order into a fresh builder, and
 * prefixWithLength puts the number after the prefix.
 */
package unnamed;

/**
 * String building helpers for SQL text.
 */
public final class StringConcat {
    private StringConcat() {
    }

    public static StringBuilder build(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /** prefix followed by n, e.g. "user_phrase_" and 3 give "user_phrase_3". */
    public static String prefixWithLength(int n, String prefix) {
        return prefix + n;
    }
}
