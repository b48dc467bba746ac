/*
 * Converts colors between packed ARGB and the CAM16 appearance model. fromInt linearizes the sRGB
 * channels, maps them to XYZ and then to CAM16 RGB, applies chromatic adaptation and response
 * compression, and derives hue, chroma, lightness and the CAM16-UCS values J*, a* and b*. fromJch
 * builds those UCS values from a given J, C and h, and toInt runs the chain in reverse. Both
 * factories use ViewingConditions.DEFAULT, while toInt takes the viewing conditions as an
 * argument.
 */
package unnamed;

import android.graphics.Color;

public final class Cam16 {
    /**
     * Hue angle in degrees; fromInt wraps it into [0, 360).
     */
    public final float hue;

    public final float chroma;
    public final float lightness;

    /**
     * CAM16-UCS lightness J* = 1.7J / (1 + 0.007J); J = 50 gives 85 / 1.35, about 62.96.
     */
    public final float jstar;

    /**
     * UCS a* and b* are M* cos h and M* sin h, where M* = ln(1 + 0.0228M) * 43.86 and M is chroma
     * times fLRoot.
     */
    public final float redness;

    public final float yellowness;

    public Cam16(float hue, float chroma, float lightness, float jstar, float redness, float yellowness) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.jstar = jstar;
        this.redness = redness;
        this.yellowness = yellowness;
    }

    public static Cam16 fromInt(int argb) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        // Channels are linearized first because both matrices below operate on linear light, and
        // the rgbD factors then apply chromatic adaptation.
        float red = BaseModel.linearize(Color.red(argb));
        float green = BaseModel.linearize(Color.green(argb));
        float blue = BaseModel.linearize(Color.blue(argb));
        float[][] rgbToXyz = BaseModel.RGB_TO_XYZ;
        float[] xRow = rgbToXyz[0];
        float x = xRow[0] * red + xRow[1] * green + xRow[2] * blue;
        float[] yRow = rgbToXyz[1];
        float y = yRow[0] * red + yRow[1] * green + yRow[2] * blue;
        float[] zRow = rgbToXyz[2];
        float z = red * zRow[0] + green * zRow[1] + blue * zRow[2];
        float[][] xyzToCam16Rgb = BaseModel.XYZ_TO_CAM16RGB;
        float[] rRow = xyzToCam16Rgb[0];
        float rC = rRow[0] * x + rRow[1] * y + rRow[2] * z;
        float[] gRow = xyzToCam16Rgb[1];
        float gC = gRow[0] * x + gRow[1] * y + gRow[2] * z;
        float[] bRow = xyzToCam16Rgb[2];
        float bC = x * bRow[0] + y * bRow[1] + z * bRow[2];
        float[] rgbD = viewingConditions.rgbD;
        float fLRoot = viewingConditions.fLRoot;
        float surround = viewingConditions.c;
        float aw = viewingConditions.aw;
        float rD = rgbD[0] * rC;
        float gD = rgbD[1] * gC;
        float bD = rgbD[2] * bC;
        float fl = viewingConditions.fl;
        // Response compression works on magnitudes, x^0.42 then 400x / (x + 27.13), with signum
        // restoring the sign of negative channels.
        float rAF = (float) Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
        double bADouble = bA;
        // Opponent axes are a = (11R - 12G + B) / 11 and b = (R + G - 2B) / 9.
        float opponentA = (float) (gA * -12.0 + rA * 11.0 + bADouble) / 11.0F;
        float opponentB = (float) (rA + gA - bADouble * 2.0) / 9.0F;
        float gA20 = gA * 20.0F;
        // uTerm, (20R + 20G + 21B) / 20, is the denominator of t; p2, (40R + 20G + B) / 20, is the
        // achromatic response.
        float uTerm = (21.0F * bA + (rA * 20.0F + gA20)) / 20.0F;
        float p2 = (rA * 40.0F + gA20 + bA) / 20.0F;
        // atan2 yields angles in (-180, 180] degrees; negative angles wrap, so -30 becomes 330.
        float hue = (float) Math.atan2(opponentB, opponentA) * 180.0F / 3.1415927F;
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        float hueRadians = 3.1415927F * hue / 180.0F;
        // Lightness J = 100 (p2 * nbb / aw)^(c z).
        float lightness = (float) Math.pow(p2 * viewingConditions.nbb / aw, viewingConditions.z * surround) * 100.0F;
        Math.sqrt(lightness / 100.0F);
        float awPlus4 = aw + 4.0F;
        // Eccentricity factor 0.25 (cos(h' + 2) + 3.8), where hues below 20.14 get 360 added; t
        // scales it by the opponent magnitude sqrt(a^2 + b^2) over uTerm + 0.305.
        float t = (float) (Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25F * 3846.1538F * viewingConditions.nc * viewingConditions.ncb
                * (float) Math.sqrt(opponentB * opponentB + opponentA * opponentA) / (uTerm + 0.305F);
        // alpha = t^0.9 (1.64 - 0.29^n)^0.73, and chroma C = alpha sqrt(J / 100).
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73) * (float) Math.pow(t, 0.9);
        float chroma = alpha * (float) Math.sqrt(lightness / 100.0);
        Math.sqrt(alpha * surround / awPlus4);
        float mstar = (float) Math.log(fLRoot * chroma * 0.0228F + 1.0F) * 43.85965F;
        double hueRad = hueRadians;
        float astar = mstar * (float) Math.cos(hueRad);
        float bstar = mstar * (float) Math.sin(hueRad);
        return new Cam16(hue, chroma, lightness, 1.7F * lightness / (0.007F * lightness + 1.0F), astar, bstar);
    }

    /**
     * Derives only the UCS values from the inputs; hue is stored as given, without wrapping into
     * [0, 360).
     */
    public static Cam16 fromJch(float lightness, float chroma, float hue) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        float surround = viewingConditions.c;
        double lightnessScaled = lightness / 100.0;
        Math.sqrt(lightnessScaled);
        float awPlus4 = viewingConditions.aw + 4.0F;
        float colorfulness = viewingConditions.fLRoot * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(lightnessScaled) * viewingConditions.c / awPlus4);
        float mstar = (float) Math.log(colorfulness * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * hue / 180.0F;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);
        return new Cam16(hue, chroma, lightness, 1.7F * lightness / (0.007F * lightness + 1.0F), astar, bstar);
    }

    /**
     * Inverts fromInt under the given viewing conditions to rebuild an ARGB int.
     */
    public final int toInt(ViewingConditions viewingConditions) {
        float chroma = this.chroma;
        float lightness = this.lightness;
        double lightnessDouble;
        float alpha;
        // A zero chroma or lightness gives alpha 0, which keeps J = 0 from dividing by sqrt(0).
        if (chroma != 0.0 && (lightnessDouble = lightness) != 0.0) {
            alpha = chroma / (float) Math.sqrt(lightnessDouble / 100.0);
        } else {
            alpha = 0.0F;
        }
        double alphaDouble = alpha;
        float n = viewingConditions.n;
        float fl = viewingConditions.fl;
        // Recovers t from alpha; the exponent 1.111 is 1 / 0.9.
        float t = (float) Math.pow(alphaDouble / Math.pow(1.64 - Math.pow(0.29, n), 0.73), 1.1111111111111112);
        double hueRadians = hue * 3.1415927F / 180.0F;
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        // Inverts the lightness formula: achromatic response ac = aw (J/100)^(1/(c z)), then p2 =
        // ac / nbb.
        float ac = viewingConditions.aw
                * (float) Math.pow(lightness / 100.0, 1.0 / viewingConditions.c / viewingConditions.z);
        float p1 = eHue * 3846.1538F * viewingConditions.nc * viewingConditions.ncb;
        float p2 = ac / viewingConditions.nbb;
        float hSin = (float) Math.sin(hueRadians);
        float hCos = (float) Math.cos(hueRadians);
        // Solves for the opponent magnitude gamma that matches t and p2; a and b are its
        // projections on the hue angle.
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hSin + (11.0F * t * hCos + p1 * 23.0F));
        float opponentA = hCos * gamma;
        float opponentB = gamma * hSin;
        float p2Scaled = p2 * 460.0F;
        // Inverts the opponent and achromatic combinations to get the compressed channel
        // responses, each divided by 1403.
        float rA = (288.0F * opponentB + (451.0F * opponentA + p2Scaled)) / 1403.0F;
        float gA = (p2Scaled - 891.0F * opponentA - 261.0F * opponentB) / 1403.0F;
        float bA = (p2Scaled - opponentA * 220.0F - opponentB * 6300.0F) / 1403.0F;
        // Undoes response compression with exponent 2.381 = 1 / 0.42; max(0, ...) turns a negative
        // base, as when |rA| exceeds 400, into 0.
        float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float rSign = Math.signum(rA);
        float flScale = 100.0F / fl;
        float rC = rSign * flScale * (float) Math.pow(rCBase, 2.380952380952381);
        float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * flScale * (float) Math.pow(gCBase, 2.380952380952381);
        float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * flScale * (float) Math.pow(bCBase, 2.380952380952381);
        float[] rgbD = viewingConditions.rgbD;
        // Dividing by rgbD undoes chromatic adaptation before the mapping back to XYZ.
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];
        float[][] cam16RgbToXyz = BaseModel.CAM16RGB_TO_XYZ;
        float[] xRow = cam16RgbToXyz[0];
        float x = xRow[0] * rF + xRow[1] * gF + xRow[2] * bF;
        float[] yRow = cam16RgbToXyz[1];
        float y = yRow[0] * rF + yRow[1] * gF + yRow[2] * bF;
        float[] zRow = cam16RgbToXyz[2];
        return ColorSpaceUtils.xyzToArgb(x, y, rF * zRow[0] + gF * zRow[1] + bF * zRow[2]);
    }
}
