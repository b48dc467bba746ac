/*
 * Ed25519 group arithmetic on field elements held as ten-limb long arrays, with FieldMath doing
 * the field operations. scalarMultBase splits a 32-byte scalar into 64 signed radix-16 digits. It
 * accumulates the odd-position digits through table lookups, scales that sum with four doubling
 * rounds, adds the even-position digits, and checks the result against the curve equation before
 * returning it. selectPrecomp picks a table entry by running every conditional move whatever the
 * digit is. addPrecomp, subPrecomp and doubleCoords are the steps it combines. hashScalar derives
 * a clamped scalar from a seed with SHA-512, and toNaf recodes a scalar into sparse signed digits.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

public abstract class Ed25519Math {
    /**
     * The three limb arrays hold the field values one, one and zero.
     */
    public static final PrecompPoint identityPrecomp = new PrecompPoint(
            new long[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            new long[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            new long[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    public static final ExtendedPoint identityPoint = new ExtendedPoint(new PointCoords(
            new long[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            new long[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            new long[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0},
            (byte) 14, false),
            new long[]{1, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    public static final byte[] orderBytes = new byte[]{
            (byte) 0xed, (byte) 0xd3, (byte) 0xf5, (byte) 0x5c,
            (byte) 0x1a, (byte) 0x63, (byte) 0x12, (byte) 0x58,
            (byte) 0xd6, (byte) 0x9c, (byte) 0xf7, (byte) 0xa2,
            (byte) 0xde, (byte) 0xf9, (byte) 0xde, (byte) 0x14,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, (byte) 0x10};

    public static void addPrecomp(ExtendedPoint extendedPoint, ExtendedPoint extendedPoint2, PrecompPoint precompPoint) {
        // Mixed addition that reads extendedPoint2 and the precomputed entry and overwrites
        // extendedPoint's coordinates and limbs; copy is a scratch array. Because the output and
        // input are different objects, callers must pass them in this order.
        long[] copy = new long[10];
        PointCoords coords = extendedPoint.coords;
        long[] x = (long[]) coords.x;
        PointCoords coords2 = extendedPoint2.coords;
        FieldMath.multiply(x, (long[]) coords2.y, (long[]) coords2.x);
        long[] y = (long[]) coords.y;
        FieldMath.add(y, (long[]) coords2.y, (long[]) coords2.x);
        FieldMath.multiplyAlt(y, y, precompPoint.yMinusX);
        long[] z = (long[]) coords.z;
        FieldMath.multiplyAlt(z, x, precompPoint.yPlusX);
        long[] limbs = extendedPoint.limbs;
        FieldMath.multiplyAlt(limbs, extendedPoint2.limbs, precompPoint.xy2d);
        precompPoint.multiplyBy(x, (long[]) coords2.z);
        FieldMath.multiply(copy, x, x);
        FieldMath.add(x, z, y);
        FieldMath.multiply(y, z, y);
        FieldMath.multiply(z, copy, limbs);
        FieldMath.add(limbs, copy, limbs);
    }

    public static void doubleCoords(PointCoords pointCoords, ExtendedPoint extendedPoint) {
        // Reads only pointCoords and writes extendedPoint, which is why scalarMultBase copies the
        // running point back into pointCoords before each round.
        long[] copy = new long[10];
        PointCoords coords = extendedPoint.coords;
        FieldMath.square((long[]) coords.x, (long[]) pointCoords.x);
        long[] z = (long[]) coords.z;
        long[] inputY = (long[]) pointCoords.y;
        FieldMath.square(z, inputY);
        long[] limbs = extendedPoint.limbs;
        FieldMath.square(limbs, (long[]) pointCoords.z);
        FieldMath.multiply(limbs, limbs, limbs);
        long[] y = (long[]) coords.y;
        FieldMath.multiply(y, (long[]) pointCoords.x, inputY);
        FieldMath.square(copy, y);
        long[] x = (long[]) coords.x;
        FieldMath.multiply(y, z, x);
        FieldMath.add(z, z, x);
        FieldMath.add(x, copy, y);
        FieldMath.add(limbs, limbs, z);
    }

    // Returns 1 when the low bytes of both values are equal, 0 otherwise, without branching.
    public static int bitEqual(int left, int right) {
        // Bit 7 survives the three folds only if all eight bits of same are set. For example, 3 vs
        // 3 gives same=255, then 240, 192 and 128, so the result is 1. 3 vs 2 gives 254, then 224
        // and 128, and the last AND yields 0.
        int same = ~(left ^ right) & 255;
        int fold4 = same & (same << 4);
        int fold2 = fold4 & (fold4 << 2);
        return ((fold2 & (fold2 << 1)) >> 7) & 1;
    }

    public static byte[] hashScalar(byte[] seed) throws GeneralSecurityException {
        // Only the first 32 bytes of seed are hashed, so seed needs at least 32 bytes; the full
        // 64-byte digest is returned, with only bytes 0 and 31 changed.
        MessageDigest instance = (MessageDigest) ProviderRegistry.instance.provider.create("SHA-512");
        instance.update(seed, 0, 32);
        byte[] digest = instance.digest();

        // Clearing the low three bits makes the scalar a multiple of 8; the next two lines clear
        // bit 255 and set bit 254.
        digest[0] = (byte) (digest[0] & 248);
        digest[31] = (byte) (digest[31] & Byte.MAX_VALUE);
        digest[31] = (byte) (digest[31] | 64);

        return digest;
    }

    public static boolean isNonZero(long[] limbs) {
        // Reduces a copy that is one limb longer, leaving the caller's array unchanged, then tests
        // all 32 serialized bytes.
        long[] extended = new long[limbs.length + 1];
        System.arraycopy(limbs, 0, extended, 0, limbs.length);
        FieldMath.reduce(extended);
        byte[] bytes = FieldMath.toBytes(extended);
        for (int i = 0; i < 32; i++) {
            if (bytes[i] != 0) {
                return true;
            }
        }
        return false;
    }

    public static long readLe24(int offset, byte[] input) {
        // Little-endian: bytes 0x01, 0x02, 0x03 at offset give 0x030201.
        return (input[offset] & 255) | ((input[offset + 1] & 255) << 8) | ((input[offset + 2] & 255) << 16);
    }

    public static long readLe32(int offset, byte[] input) {
        // The cast to long comes before the shift, so a top byte of 0x80 or more does not
        // sign-extend; the result stays in [0, 2^32).
        return readLe24(offset, input) | ((long) (input[offset + 3] & 255) << 24);
    }

    public static PointCoords scalarMultBase(byte[] scalar) {
        // digits[2i] is the low nibble and digits[2i+1] the high nibble of byte i, so the scalar
        // equals the sum of digits[j]·16^j; scalar needs at least 32 bytes.
        byte[] digits = new byte[64];
        for (int i = 0; i < 32; i++) {
            int pos = i * 2;
            digits[pos] = (byte) (scalar[i] & 15);
            digits[pos + 1] = (byte) ((scalar[i] & 255) >> 4 & 15);
        }
        // Recenter each 4-bit digit into [-8, 8) and carry into the next one.
        int carry = 0;
        for (int i = 0; i < 63; i++) {
            byte digit = (byte) (digits[i] + carry);
            digits[i] = digit;
            // Worked example: digit 13 with carry 0 gives carry (13+8)>>4 = 1 and stored digit
            // 13-16 = -3. Digit 7 keeps carry 0 and stays 7, and digit 8 becomes -8 with carry 1,
            // so digits 0 to 62 end in [-8, 7].
            carry = digit + 8 >> 4;
            digits[i] = (byte) (digit - (carry << 4));
        }
        // The last digit takes the final carry without being recentred; with a top nibble of at
        // most 7 it reaches at most 8.
        digits[63] = (byte) (carry + digits[63]);
        ExtendedPoint extendedPoint = new ExtendedPoint((byte) 0);
        ExtendedPoint extendedPoint2 = new ExtendedPoint((byte) 1);
        // Odd positions come first, using table row i/2; the four doubling rounds below give them
        // the extra factor of 16 that their position needs relative to the even digit in the same
        // row.
        for (int i = 1; i < 64; i += 2) {
            PrecompPoint precompPoint = new PrecompPoint();
            selectPrecomp(precompPoint, i / 2, digits[i]);
            // addPrecomp reads extendedPoint2 and writes extendedPoint, so each step prepares
            // extendedPoint2 from the running sum before adding into extendedPoint.
            ExtendedPoint.add(extendedPoint2, extendedPoint);
            addPrecomp(extendedPoint, extendedPoint2, precompPoint);
        }
        // Four rounds of copyFrom followed by doubleCoords, each copying the running point into
        // pointCoords before doubling it back into extendedPoint.
        PointCoords pointCoords = new PointCoords((byte) 14);
        PointCoords.copyFrom(pointCoords, extendedPoint);
        doubleCoords(pointCoords, extendedPoint);
        PointCoords.copyFrom(pointCoords, extendedPoint);
        doubleCoords(pointCoords, extendedPoint);
        PointCoords.copyFrom(pointCoords, extendedPoint);
        doubleCoords(pointCoords, extendedPoint);
        PointCoords.copyFrom(pointCoords, extendedPoint);
        doubleCoords(pointCoords, extendedPoint);
        // Even positions reuse the same table rows without further scaling.
        for (int i = 0; i < 64; i += 2) {
            PrecompPoint precompPoint = new PrecompPoint();
            selectPrecomp(precompPoint, i / 2, digits[i]);
            ExtendedPoint.add(extendedPoint2, extendedPoint);
            addPrecomp(extendedPoint, extendedPoint2, precompPoint);
        }
        PointCoords pointCoords2 = new PointCoords(extendedPoint);
        long[] xSquare = new long[10];
        FieldMath.square(xSquare, (long[]) pointCoords2.x);
        long[] ySquare = new long[10];
        FieldMath.square(ySquare, (long[]) pointCoords2.y);
        long[] zSquare = new long[10];
        FieldMath.square(zSquare, (long[]) pointCoords2.z);
        long[] zFourth = new long[10];
        FieldMath.square(zFourth, zSquare);

        // Check that the result satisfies the curve equation.
        long[] lhs = new long[10];
        FieldMath.add(lhs, ySquare, xSquare);
        FieldMath.multiplyAlt(lhs, lhs, zSquare);

        long[] rhs = new long[10];
        FieldMath.multiplyAlt(rhs, xSquare, ySquare);
        FieldMath.multiplyAlt(rhs, rhs, BaseTables.curveD);
        FieldMath.multiply(rhs, rhs, zFourth);
        // As in isNonZero, rhs is reduced in a copy one limb longer before serialization.
        long[] rhsReduced = new long[rhs.length + 1];
        System.arraycopy(rhs, 0, rhsReduced, 0, rhs.length);
        FieldMath.reduce(rhsReduced);

        // MessageDigest.isEqual compares the whole byte arrays rather than stopping at the first
        // differing byte.
        if (MessageDigest.isEqual(
                FieldMath.toBytes(lhs),
                FieldMath.toBytes(rhsReduced))) {
            return pointCoords2;
        }
        Checks.fail("arithmetic error in scalar multiplication");
        // If Checks.fail returns, the caller receives null.
        return null;
    }

    public static void selectPrecomp(PrecompPoint precompPoint, int index, byte digit) {
        // negative is 1 for digits -128 to -1, and magnitude is the absolute value. For digit -3:
        // negative=1, (-1 & -3) = -3, shifted gives -6, and -3 - (-6) = 3. For digit 5, negative
        // is 0 and magnitude stays 5.
        int negative = (digit & 255) >> 7;
        int magnitude = digit - (((-negative) & digit) << 1);
        PrecompPoint[][] table = BaseTables.precompTable;
        // All eight rows of the table entry are visited with a 0 or 1 flag, so every digit does
        // the same work; row k stands for magnitude k+1, and magnitude 0 matches none and leaves
        // precompPoint as it was.
        precompPoint.cmov(table[index][0], bitEqual(magnitude, 1));
        precompPoint.cmov(table[index][1], bitEqual(magnitude, 2));
        precompPoint.cmov(table[index][2], bitEqual(magnitude, 3));
        precompPoint.cmov(table[index][3], bitEqual(magnitude, 4));
        precompPoint.cmov(table[index][4], bitEqual(magnitude, 5));
        precompPoint.cmov(table[index][5], bitEqual(magnitude, 6));
        precompPoint.cmov(table[index][6], bitEqual(magnitude, 7));
        precompPoint.cmov(table[index][7], bitEqual(magnitude, 8));
        // The copies are taken after selection, so the swap below reads the chosen entry rather
        // than the table.
        long[] copyOf = Arrays.copyOf(precompPoint.yMinusX, 10);
        long[] copyOf2 = Arrays.copyOf(precompPoint.yPlusX, 10);
        long[] copyOf3 = Arrays.copyOf(precompPoint.xy2d, 10);

        for (int i = 0; i < copyOf3.length; i++) {
            copyOf3[i] = -copyOf3[i];
        }

        // For a negative digit, swap the sum and difference and negate the product.
        ConstantTimeOps.xorBits(precompPoint.yPlusX, copyOf, negative);
        ConstantTimeOps.xorBits(precompPoint.yMinusX, copyOf2, negative);
        ConstantTimeOps.xorBits(precompPoint.xy2d, copyOf3, negative);
    }


    public static byte[] toNaf(byte[] scalar) {
        // First pass expands the scalar into 256 bits, least significant first: entry i is bit (i
        // & 7) of byte i >> 3.
        byte[] naf = new byte[256];

        for (int i = 0; i < 256; i++) {
            naf[i] = (byte) (1 & (scalar[i >> 3] & 255) >> (i & 7));
        }
        // Each nonzero entry absorbs set bits up to six positions ahead while staying within [-15,
        // 15]; when adding would pass 15 it subtracts instead and carries 1 upward. For example,
        // bits 0 to 4 set (value 31) give naf[0]=15 after three merges, then naf[0]=-1 with the
        // carry clearing naf[4] and setting naf[5]. At shift 5, -1-32 falls below -15, so the
        // search for naf[0] stops.
        for (int i = 0; i < 256; i++) {
            if (naf[i] != 0) {
                for (int shift = 1; shift <= 6; shift++) {
                    int next = i + shift;
                    if (next >= 256) {
                        break;
                    }
                    if (naf[next] != 0) {
                        if ((naf[next] << shift) + naf[i] > 15) {
                            if (naf[i] - (naf[next] << shift) < -15) {
                                break;
                            }
                            naf[i] = (byte) (naf[i] - (naf[next] << shift));
                            for (int k = next; k < 256; k++) {
                                if (naf[k] == 0) {
                                    naf[k] = 1;
                                    break;
                                }
                                naf[k] = 0;
                            }
                        } else {
                            naf[i] = (byte) (naf[i] + (naf[next] << shift));
                            naf[next] = 0;
                        }
                    }
                }
            }
        }
        return naf;
    }

    public static void subPrecomp(ExtendedPoint extendedPoint, ExtendedPoint extendedPoint2, PrecompPoint precompPoint) {
        // Same steps as addPrecomp, but yPlusX and yMinusX swap roles and the last two
        // combinations are reordered, which subtracts the precomputed point instead of adding it.
        long[] copy = new long[10];
        PointCoords coords = extendedPoint.coords;
        long[] x = (long[]) coords.x;
        PointCoords coords2 = extendedPoint2.coords;
        FieldMath.multiply(x, (long[]) coords2.y, (long[]) coords2.x);
        long[] y = (long[]) coords.y;
        FieldMath.add(y, (long[]) coords2.y, (long[]) coords2.x);
        FieldMath.multiplyAlt(y, y, precompPoint.yPlusX);
        long[] z = (long[]) coords.z;
        FieldMath.multiplyAlt(z, x, precompPoint.yMinusX);
        long[] limbs = extendedPoint.limbs;
        FieldMath.multiplyAlt(limbs, extendedPoint2.limbs, precompPoint.xy2d);
        precompPoint.multiplyBy(x, (long[]) coords2.z);
        FieldMath.multiply(copy, x, x);
        FieldMath.add(x, z, y);
        FieldMath.multiply(y, z, y);
        FieldMath.add(z, copy, limbs);
        FieldMath.multiply(limbs, copy, limbs);
    }
}
