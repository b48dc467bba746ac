/*
 * Fixed set of fifteen constants, each pairing one of four labels with a variant byte from 0 to 4.
 * TINK and NO_PREFIX appear with all five bytes, CRUNCHY with 0 to 2, and LEGACY with 0 and 2.
 * Instances are compared by reference, since equals is not overridden.
 */
package unnamed;

public final class PrefixVariant {

    public static final PrefixVariant TINK_V0;
    public static final PrefixVariant CRUNCHY_V0;
    public static final PrefixVariant LEGACY_V0;
    public static final PrefixVariant NO_PREFIX_V0;
    public static final PrefixVariant TINK_V1;
    public static final PrefixVariant CRUNCHY_V1;
    public static final PrefixVariant NO_PREFIX_V1;
    public static final PrefixVariant TINK_V2;
    public static final PrefixVariant CRUNCHY_V2;
    public static final PrefixVariant LEGACY_V2;
    public static final PrefixVariant NO_PREFIX_V2;
    public static final PrefixVariant TINK_V3;
    public static final PrefixVariant NO_PREFIX_V3;
    public static final PrefixVariant TINK_V4;
    public static final PrefixVariant NO_PREFIX_V4;

    /**
     * Distinguishes constants that share a label, such as TINK_V0 and TINK_V3.
     */
    public final byte variantId;
    public final String label;

    static {
        TINK_V0 = new PrefixVariant("TINK", (byte) 0);
        CRUNCHY_V0 = new PrefixVariant("CRUNCHY", (byte) 0);
        LEGACY_V0 = new PrefixVariant("LEGACY", (byte) 0);
        NO_PREFIX_V0 = new PrefixVariant("NO_PREFIX", (byte) 0);
        TINK_V1 = new PrefixVariant("TINK", (byte) 1);
        CRUNCHY_V1 = new PrefixVariant("CRUNCHY", (byte) 1);
        NO_PREFIX_V1 = new PrefixVariant("NO_PREFIX", (byte) 1);
        TINK_V2 = new PrefixVariant("TINK", (byte) 2);
        CRUNCHY_V2 = new PrefixVariant("CRUNCHY", (byte) 2);
        LEGACY_V2 = new PrefixVariant("LEGACY", (byte) 2);
        NO_PREFIX_V2 = new PrefixVariant("NO_PREFIX", (byte) 2);
        TINK_V3 = new PrefixVariant("TINK", (byte) 3);
        NO_PREFIX_V3 = new PrefixVariant("NO_PREFIX", (byte) 3);
        TINK_V4 = new PrefixVariant("TINK", (byte) 4);
        NO_PREFIX_V4 = new PrefixVariant("NO_PREFIX", (byte) 4);
    }

    public PrefixVariant(String label, byte variantId) {
        this.variantId = variantId;
        this.label = label;
    }

    /**
     * Returns the label alone, so constants that differ only in variantId print the same; TINK_V1
     * and TINK_V4 both give TINK.
     */
    @Override
    public final String toString() {
        byte variant = this.variantId;
        return this.label;
    }
}
