/*
 * Pairs a PointCoords with a ten-element long array of limbs. A point starts either zeroed or as a
 * copy of Ed25519Math.identityPoint, and add hands the arrays of two points to FieldMath.multiply.
 */
package unnamed;

import java.util.Arrays;

public final class ExtendedPoint {
    public final PointCoords coords;
    public final long[] limbs;

    /**
     * Starts from the zeroed form, then applies add with pt.
     */
    public ExtendedPoint(ExtendedPoint pt) {
        this((byte) 1);
        ExtendedPoint.add(this, pt);
    }

    public ExtendedPoint(byte b) {
        switch (b) {
            default: {
                PointCoords pt = Ed25519Math.identityPoint.coords;
                long[] limbs = Ed25519Math.identityPoint.limbs;
                this.coords = new PointCoords(pt);
                // Copying the limbs keeps later changes to this point from reaching the array of
                // the shared identity point.
                this.limbs = Arrays.copyOf(limbs, 10);
                break;
            }
            case 1: {
                this.coords = new PointCoords((byte) 14);
                this.limbs = new long[10];
                break;
            }
        }
    }

    /**
     * Stores both references as given, so this point shares the caller's arrays.
     */
    public ExtendedPoint(PointCoords coords, long[] limbs) {
        this.coords = coords;
        this.limbs = limbs;
    }

    /**
     * Passes the points' own arrays, not copies; every x, y and z field of PointCoords must hold a
     * long[] or the cast throws ClassCastException.
     */
    public static void add(ExtendedPoint pt, ExtendedPoint other) {
        PointCoords selfCoords = pt.coords;
        long[] x1 = (long[]) selfCoords.x;
        PointCoords otherCoords = other.coords;
        long[] x2 = (long[]) otherCoords.x;
        long[] otherLimbs = other.limbs;
        FieldMath.multiply(x1, x2, otherLimbs);
        long[] y1 = (long[]) selfCoords.y;
        long[] y2 = (long[]) otherCoords.y;
        long[] z2 = (long[]) otherCoords.z;
        FieldMath.multiply(y1, y2, z2);
        FieldMath.multiply((long[]) selfCoords.z, z2, otherLimbs);
        FieldMath.multiply(pt.limbs, (long[]) otherCoords.x, y2);
    }
}
