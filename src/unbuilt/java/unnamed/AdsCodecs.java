/*
 * Holds one shared Codec, built once from the byte argument 0.
 */
package unnamed;

public abstract class AdsCodecs {

    public static final Codec INSTANCE = new Codec((byte) 0);
}
