/*
 * Computes, once at class load, the constants and precomputed base-point multiples of the twisted
 * Edwards curve over 2^255 - 19 used by Ed25519, all with BigInteger affine arithmetic. The static
 * block recovers the base point from y = 4/5. It then fills basePowers and basePowersSmall by
 * repeated addPoints, converting each point with toPrecomp and toLittleEndian32 into limb form.
 * addPoints is the only group operation, and doubling is done as addPoints(p, p).
 */
package unnamed;

import java.math.BigInteger;

public abstract class BaseTables {

    public static final BigInteger prime = BigInteger.valueOf(2L).pow(255).subtract(BigInteger.valueOf(19L));
    /**
     * d = -121665 / 121666 mod p, the constant in the curve equation -x^2 + y^2 = 1 + d x^2 y^2.
     */
    public static final BigInteger curveD = BigInteger.valueOf(-121665L)
            .multiply(BigInteger.valueOf(121666L).modInverse(prime)).mod(prime);
    /**
     * 2d mod p, used for the xyTwoD term of each precomputed point.
     */
    public static final BigInteger twoD = BigInteger.valueOf(2L).multiply(curveD).mod(prime);
    public static final long[] dLimbs;
    public static final long[] twoDLimbs;
    public static final long[] sqrtMinus1Limbs;
    public static final PrecompPoint[][] basePowers;
    public static final PrecompPoint[] basePowersSmall;

    static {
        // Because p is 5 mod 8, 2 is a non-residue, so 2^((p-1)/4) squares to -1 mod p.
        BigInteger sqrtMinus1 = BigInteger.valueOf(2L).modPow(prime.subtract(BigInteger.ONE).divide(BigInteger.valueOf(4L)), prime);
        // Base point: y = 4/5, x recovered from the curve equation and made even
        ExtendedPoint2 base = new ExtendedPoint2((byte) 27, false);
        BigInteger y = BigInteger.valueOf(4L).multiply(BigInteger.valueOf(5L).modInverse(prime)).mod(prime);
        base.y = y;
        // Solving the curve equation for x gives x^2 = (y^2 - 1) / (d y^2 + 1).
        BigInteger xSquared = y.pow(2).subtract(BigInteger.ONE)
                .multiply(curveD.multiply(y.pow(2)).add(BigInteger.ONE).modInverse(prime));
        // The candidate root (x^2)^((p+3)/8) squares to either x^2 or -x^2; the second case is
        // corrected by multiplying by sqrt(-1).
        BigInteger x = xSquared.modPow(prime.add(BigInteger.valueOf(3L)).divide(BigInteger.valueOf(8L)), prime);
        if(!x.pow(2).subtract(xSquared).mod(prime).equals(BigInteger.ZERO)) {
            x = x.multiply(sqrtMinus1).mod(prime);
        }

        // Of the two roots x and p - x, the even one (low bit 0) is kept, so the base point is
        // fixed.
        base.x = x.testBit(0) ? prime.subtract(x) : x;
        // Field constants are also kept as limbs for FieldMath, going through the 32-byte
        // little-endian encoding.
        dLimbs = FieldMath.toLimbs(toLittleEndian32(curveD));
        twoDLimbs = FieldMath.toLimbs(toLittleEndian32(twoD));
        sqrtMinus1Limbs = FieldMath.toLimbs(toLittleEndian32(sqrtMinus1));
        // basePowers[i][j] = (j + 1) * 256^i * base
        basePowers = new PrecompPoint[0x20][8];
        ExtendedPoint2 power = base;
        // There are 32 rows, one per byte of a 256-bit scalar, and each row starts from a point
        // 256 times the previous row's.
        for(int i = 0; i < 0x20; ++i) {
            ExtendedPoint2 multiple = power;
            for(int j = 0; j < 8; ++j) {
                basePowers[i][j] = toPrecomp(multiple);
                multiple = addPoints(multiple, power);
            }

            // Eight doublings multiply power by 2^8 = 256 for the next row.
            for(int j = 0; j < 8; ++j) {
                power = addPoints(power, power);
            }
        }

        // basePowersSmall[i] = (2 * i + 1) * base
        ExtendedPoint2 doubled = addPoints(base, base);
        basePowersSmall = new PrecompPoint[8];
        ExtendedPoint2 point = base;
        for(int i = 0; i < 8; ++i) {
            basePowersSmall[i] = toPrecomp(point);
            // Adding 2*base each step walks the odd multiples 1, 3, 5, up to 15 times base.
            point = addPoints(point, doubled);
        }
    }

    /**
     * Affine addition for a = -1: x3 = (x1 y2 + x2 y1) / (1 + d x1 x2 y1 y2) and y3 = (y1 y2 + x1
     * x2) / (1 - d x1 x2 y1 y2), all mod p, with x and y read as BigInteger. The same formula is
     * used for doubling.
     */
    public static ExtendedPoint2 addPoints(ExtendedPoint2 p1, ExtendedPoint2 p2) {
        ExtendedPoint2 sum = new ExtendedPoint2((byte) 27, false);
        BigInteger product = ((BigInteger)p1.x).multiply(((BigInteger)p2.x)).multiply(((BigInteger)p1.y)).multiply(((BigInteger)p2.y));
        BigInteger dProduct = curveD.multiply(product).mod(prime);
        sum.x = ((BigInteger)p1.x).multiply((BigInteger)p2.y).add(((BigInteger)p2.x).multiply((BigInteger)p1.y))
                .multiply(BigInteger.ONE.add(dProduct).modInverse(prime)).mod(prime);
        sum.y = ((BigInteger)p1.y).multiply((BigInteger)p2.y).add(((BigInteger)p1.x).multiply((BigInteger)p2.x))
                .multiply(BigInteger.ONE.subtract(dProduct).modInverse(prime)).mod(prime);
        return sum;
    }

    /**
     * Converts an affine point to the triple (y + x, y - x, 2d x y), each value reduced mod p
     * before being turned into limbs.
     */
    public static PrecompPoint toPrecomp(ExtendedPoint2 p) {
        long[] yPlusX = FieldMath.toLimbs(toLittleEndian32(((BigInteger)p.y).add((BigInteger)p.x).mod(prime)));
        long[] yMinusX = FieldMath.toLimbs(toLittleEndian32(((BigInteger)p.y).subtract((BigInteger)p.x).mod(prime)));
        long[] xyTwoD = FieldMath.toLimbs(toLittleEndian32(twoD.multiply((BigInteger)p.x).multiply((BigInteger)p.y).mod(prime)));
        return new PrecompPoint(yPlusX, yMinusX, xyTwoD);
    }

    /**
     * Big-endian bytes from toByteArray are right-aligned in a 32-byte buffer and then reversed,
     * so 1 becomes byte 0 = 1 with the rest 0. The value must be non-negative and below 2^255,
     * which holds after reduction mod p; otherwise the byte array could be longer than 32.
     */
    public static byte[] toLittleEndian32(BigInteger value) {
        byte[] bytes = value.toByteArray();
        byte[] out = new byte[32];
        System.arraycopy(bytes, 0, out, 32 - bytes.length, bytes.length);
        for(int i = 0; i < 16; ++i) {
            byte tmp = out[i];
            out[i] = out[31 - i];
            out[31 - i] = tmp;
        }

        return out;
    }
}
