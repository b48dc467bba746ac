/*
 * Checked exception with only a message, which callers must catch or declare.
 */
package unnamed;

public final class WorkConstraintException extends Exception {
    public WorkConstraintException(String str) {
        super(str);
    }
}
