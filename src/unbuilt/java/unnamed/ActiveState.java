/*
 * Holds the one shared ActiveState object, made when the class loads, which prints as Active.
 */
package unnamed;

public final class ActiveState implements State {
    public static final ActiveState INSTANCE;

    @Override
    public final String toString() {
        return "Active";
    }

    static {
        ActiveState state = new ActiveState();
        INSTANCE = state;
    }
}
