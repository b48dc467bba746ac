package unnamed;

/**
 * What a RunTimer is created for; it calls nothing on it.
 */
public interface RunTimerTarget {
}
