/*
 * Serves nextDouble and nextInt(bound) from RandomBase.DEFAULT, so every instance draws from that
 * one shared generator rather than keeping its own state.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableRandom
    extends RandomBase
    implements Serializable {
    @Override
    public final double nextDouble() {
        return RandomBase.DEFAULT.nextDouble();
    }

    public final int nextInt(int bound) {
        return RandomBase.DEFAULT.getRandom().nextInt(bound);
    }

    @Override
    public final double sampleDouble() {
        throw null;
    }

    @Override
    public final long nextLong() {
        throw null;
    }

    public SerializableRandom() {
        super(0);
    }
}
