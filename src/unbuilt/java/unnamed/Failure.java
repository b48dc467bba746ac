/*
 * Wraps a Throwable as a SharedUtils value built with code 13; toString shows the cause's message
 * between "FAILURE (" and ")".
 */
package unnamed;

public final class Failure extends SharedUtils
{
    public final Throwable cause;

    public Failure(final Throwable cause) {
        super((byte)13);
        this.cause = cause;
    }

    @Override
    public final String toString() {
        return StringUtils3.concat3("FAILURE (", this.cause.getMessage(), ")");
    }
}
