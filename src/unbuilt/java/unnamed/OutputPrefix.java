/*
 * Four named constants whose toString returns their name.
 */
package unnamed;

public final class OutputPrefix {
    public static final OutputPrefix CRUNCHY;
    public static final OutputPrefix LEGACY;
    public static final OutputPrefix NO_PREFIX;
    public static final OutputPrefix TINK;
    public final String name;

    static {
        OutputPrefix outputPrefix;
        TINK = outputPrefix = new OutputPrefix("TINK");
        outputPrefix = new OutputPrefix("CRUNCHY");
        CRUNCHY = outputPrefix;
        outputPrefix = new OutputPrefix("LEGACY");
        LEGACY = outputPrefix;
        outputPrefix = new OutputPrefix("NO_PREFIX");
        NO_PREFIX = outputPrefix;
    }

    /**
     * The constructor is public and equals is not overridden, so a new instance named TINK is not
     * equal to the TINK constant; compare against the constants by reference.
     */
    public OutputPrefix(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
