/*
 * Elliptic-curve arithmetic over prime fields in Jacobian coordinates, where (X, Y, Z) stands for
 * the affine point (X/Z², Y/Z³) and Z = 0 marks infinity. buildSpec turns decimal and hex strings
 * into the three ECParameterSpec constants. toJacobian lifts an affine point with a random Z,
 * addPoints and doublePoint combine lifted points, and checkOnCurve tests an affine point against
 * a curve. Each operation takes the field prime as an argument, and primeOf extracts that prime
 * from a curve.
 */
package unnamed;

import java.math.BigInteger;
import java.security.spec.ECField;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

public abstract class EcCurves {

  public static final ECParameterSpec P256_SPEC =
      buildSpec(
          "115792089210356248762697446949407573530086143415290314195533631308867097853951",
          "115792089210356248762697446949407573529996955224135760342422259061068512044369",
          "5ac635d8aa3a93e7b3ebbd55769886bc651d06b0cc53b0f63bce3c3e27d2604b",
          "6b17d1f2e12c4247f8bce6e563a440f277037d812deb33a0f4a13945d898c296",
          "4fe342e2fe1a7f9b8ee7eb4a7c0f9e162bce33576b315ececbb6406837bf51f5");

  public static final ECParameterSpec P384_SPEC =
      buildSpec(
          "39402006196394479212279040100143613805079739270465446667948293404245721771496870329047266088258938001861606973112319",
          "39402006196394479212279040100143613805079739270465446667946905279627659399113263569398956308152294913554433653942643",
          "b3312fa7e23ee7e4988e056be3f82d19181d9c6efe8141120314088f5013875ac656398d8a2ed19d2a85c8edd3ec2aef",
          "aa87ca22be8b05378eb1c71ef320ad746e1d3b628ba79b9859f741e082542a385502f25dbf55296c3a545e3872760ab7",
          "3617de4a96262c6f5d9e98bf9292dc29f8f41dbd289a147ce9da3113b5f0b8c00a60b1ce1d7e819d7a431d7c90ea0e5f");

  public static final ECParameterSpec P521_SPEC =
      buildSpec(
          "6864797660130609714981900799081393217269435300143305409394463459185543183397656052122559640661454554977296311391480858037121987999716643812574028291115057151",
          "6864797660130609714981900799081393217269435300143305409394463459185543183397655394245057746333217197532963996371363321113864768612440380340372808892707005449",
          "051953eb9618e1c9a1f929a21a0b68540eea2da725b99b315f3b8b489918ef109e156193951ec7e937b1652c0bd3bb1bf073573df883d2c34f1ef451fd46b503f00",
          "c6858e06b70404e9cd9e3ecb662395b4429c648139053fb521f828af606b4d3dbaa14b5e77efe75928fe1dc127a2ffa8de3348b3c1856a429bf97e7e31c2e5bd66",
          "11839296a789a3bc0045c8a5fb42c7d1bd998f54449579b446817afbd17273e662c97ee72995ef42640c550b9013fad0761353c7086a272c24088be94769fd16650");

  public static final BigInteger TWO = BigInteger.valueOf(2L);
  public static final BigInteger THREE = BigInteger.valueOf(3L);
  public static final BigInteger FOUR = BigInteger.valueOf(4L);
  public static final BigInteger EIGHT = BigInteger.valueOf(8L);

  public static JacobianPoint addPoints(
      JacobianPoint p, JacobianPoint q, BigInteger a, BigInteger p2) {
    // A zero z marks the point at infinity, the identity, so the sum is just the other point.
    if (p.z.equals(BigInteger.ZERO)) return q;
    if (q.z.equals(BigInteger.ZERO)) return p;

    BigInteger z1z1 = p.z.multiply(p.z).mod(p2);
    BigInteger z2z2 = q.z.multiply(q.z).mod(p2);
    BigInteger u1 = p.x.multiply(z2z2).mod(p2);
    BigInteger u2 = q.x.multiply(z1z1).mod(p2);
    BigInteger s1 = p.y.multiply(q.z).mod(p2).multiply(z2z2).mod(p2);
    BigInteger s2 = q.y.multiply(p.z).mod(p2).multiply(z1z1).mod(p2);

    // Equal u values mean equal affine x. If the s values differ, q is the negation of p and the
    // sum is infinity; if they match, p equals q, where h would be 0, so doubling is used instead.
    if (u1.equals(u2)) {
      if (!s1.equals(s2)) return JacobianPoint.INFINITY;
      return doublePoint(p, a, p2);
    }

    // With h = u2 - u1 the steps below compute i = 4h², j = h·i, r = 2(s2 - s1) and v = u1·i,
    // which give x3 = r² - j - 2v and y3 = r(v - x3) - 2·s1·j.
    BigInteger h = u2.subtract(u1).mod(p2);
    BigInteger i = h.multiply(FOUR).multiply(h).mod(p2);
    BigInteger j = h.multiply(i).mod(p2);
    BigInteger r = s2.subtract(s1).multiply(TWO).mod(p2);
    BigInteger v = u1.multiply(i).mod(p2);
    BigInteger x3 = r.multiply(r).mod(p2).subtract(j).subtract(v.multiply(TWO)).mod(p2);
    BigInteger y3 = r.multiply(v.subtract(x3)).subtract(s1.multiply(TWO).multiply(j)).mod(p2);
    // (z1 + z2)² - z1² - z2² equals 2·z1·z2, so z3 = 2·z1·z2·h without a separate product.
    BigInteger z3 =
        p.z.add(q.z).multiply(p.z.add(q.z)).mod(p2).subtract(z1z1).subtract(z2z2).multiply(h).mod(
            p2);
    return new JacobianPoint(x3, y3, z3);
  }

  public static void checkOnCurve(ECPoint w, EllipticCurve curve) {
    BigInteger p2 = primeOf(curve);
    BigInteger wx = w.getAffineX();
    BigInteger wy = w.getAffineY();
    if (wx == null || wy == null) {
      ExceptionThrowers.throwGeneralSecurity("point is at infinity");
      return;
    }
    // Each coordinate must lie in [0, p); a negative or too-large value is rejected before the
    // curve equation is tested.
    if (wx.signum() == -1 || wx.compareTo(p2) >= 0) {
      ExceptionThrowers.throwGeneralSecurity("x is out of range");
      return;
    }
    if (wy.signum() == -1 || wy.compareTo(p2) >= 0) {
      ExceptionThrowers.throwGeneralSecurity("y is out of range");
      return;
    }
    // Tests y² ≡ x³ + a·x + b (mod p), with the right side evaluated as (x·x + a)·x + b. For
    // example, p = 7, a = 0, b = 3 and point (2, 2): the left side is 4 and the right is (4·2 + 3)
    // mod 7 = 4, so it passes.
    if (!wy.multiply(wy)
            .mod(p2)
            .equals(wx.multiply(wx).add(curve.getA()).multiply(wx).add(curve.getB()).mod(p2)))
      ExceptionThrowers.throwGeneralSecurity("Point is not on curve");
  }

  public static JacobianPoint doublePoint(JacobianPoint p, BigInteger a, BigInteger p2) {
    // A zero y gives a vertical tangent, so doubling yields infinity.
    if (p.y.equals(BigInteger.ZERO)) return JacobianPoint.INFINITY;
    BigInteger xx = p.x.multiply(p.x).mod(p2);
    BigInteger yy = p.y.multiply(p.y).mod(p2);
    BigInteger yyyy = yy.multiply(yy).mod(p2);
    BigInteger zz = p.z.multiply(p.z).mod(p2);
    // (x + yy)² - xx - yyyy equals 2·x·y², so s = 4·x·y², while m = 3x² + a·z⁴ is the tangent
    // slope numerator.
    BigInteger s =
        p.x.add(yy)
            .multiply(p.x.add(yy))
            .mod(p2)
            .subtract(xx)
            .subtract(yyyy)
            .multiply(TWO);
    BigInteger m = xx.multiply(THREE).add(a.multiply(zz).multiply(zz).mod(p2));
    BigInteger x3 = m.multiply(m).mod(p2).subtract(s.multiply(TWO)).mod(p2);
    BigInteger y3 =
        m.multiply(s.subtract(x3)).mod(p2).subtract(yyyy.multiply(EIGHT)).mod(p2);
    // (y + z)² - yy - zz equals 2·y·z, the z of the doubled point.
    BigInteger z3 =
        p.y.add(p.z).multiply(p.y.add(p.z)).mod(p2).subtract(yy).subtract(zz).mod(p2);
    return new JacobianPoint(x3, y3, z3);
  }

  public static BigInteger primeOf(EllipticCurve curve) {
    ECField field = curve.getField();
    if (field instanceof ECFieldFp) {
      return ((ECFieldFp) field).getP();
    }
    // Binary fields are reported through ExceptionThrowers; null is returned only if that call
    // comes back.
    ExceptionThrowers.throwGeneralSecurity(
        "Only curves over prime order fields are supported");
    return null;
  }

  public static ECParameterSpec buildSpec(
      String prime, String order, String b, String gx, String gy) {
    BigInteger p = new BigInteger(prime);
    BigInteger n = new BigInteger(order);
    // Fixes a = p - 3 for every curve built here, so only b varies per curve; cofactor 1 is passed
    // with the order.
    BigInteger a = p.subtract(new BigInteger("3"));
    BigInteger bInt = new BigInteger(b, 16);
    BigInteger xInt = new BigInteger(gx, 16);
    BigInteger yInt = new BigInteger(gy, 16);
    ECFieldFp field = new ECFieldFp(p);
    EllipticCurve curve = new EllipticCurve(field, a, bInt);
    ECPoint point = new ECPoint(xInt, yInt);
    return new ECParameterSpec(curve, point, n, 1);
  }

  /**
   * Two specs match only when curve, generator, order and cofactor all compare equal.
   */
  public static boolean sameParams(ECParameterSpec a, ECParameterSpec b) {
    return a.getCurve().equals(b.getCurve())
        && a.getGenerator().equals(b.getGenerator())
        && a.getOrder().equals(b.getOrder())
        && a.getCofactor() == b.getCofactor();
  }

  public static JacobianPoint toJacobian(ECPoint w, BigInteger p) {
    if (w.equals(ECPoint.POINT_INFINITY)) {
      return JacobianPoint.INFINITY;
    }
    // Random z coordinate to randomize the projective representation.
    BigInteger rnd =
        new BigInteger(
                1,
                RandomBytes.randomBytes((p.bitLength() + 8) / 8))
            .mod(p);
    BigInteger z2 = rnd.multiply(rnd).mod(p);
    BigInteger z3 = z2.multiply(rnd).mod(p);
    // Scaling x by z² and y by z³ keeps X/Z² = x and Y/Z³ = y, so the affine point is unchanged.
    return new JacobianPoint(
        w.getAffineX().multiply(z2).mod(p), w.getAffineY().multiply(z3).mod(p), rnd);
  }
}
