/*
 * Unchecked, so database failures pass through callers without throws clauses.
 */
package tw.torrevex.core.db;

/**
 * A failed SQLite statement, with the Android exception as its cause.
 */
public class SQLException extends RuntimeException {
    public SQLException(String message, Throwable cause) {
        super(message, cause);
    }
}
