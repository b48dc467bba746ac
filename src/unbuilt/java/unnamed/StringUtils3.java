/*
 * Static helpers for building strings with StringBuilder, plus small integer arithmetic, a copied
 * read-only map, argument null checks, and a few calls into ads_mobile_sdk classes.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public abstract class StringUtils3 {

    /**
     * Performs (a * b / c) + d.
     */
    public static int scaleAndOffset(int a, int b, int c, int d) {
        // Integer arithmetic, so the product can overflow and the division truncates toward zero
        // before d is added; e.g. (7, 3, 2, 1) gives 21 / 2 = 10, then 11. A c of zero throws
        // ArithmeticException.
        return a * b / c + d;
    }

    /**
     * Performs Math.max(a * b / c + d, e).
     */
    public static int scaleAndOffsetMax(int a, int b, int c, int d, int e) {
        // Uses the same truncating step, with e as a floor: (7, 3, 2, 1, 15) computes 11 and
        // returns 15.
        return Math.max(a * b / c + d, e);
    }

    /**
     * Hash accumulation helper.
     */
    public static int hashCombine(int a, long b, int c) {
        // Adds the long's hash (its high and low halves XORed) to a, then multiplies by c; e.g. a
        // = 1, b = 5, c = 31 gives (5 + 1) * 31 = 186.
        return (Long.hashCode(b) + a) * c;
    }

    /**
     * Puts the value into the first map and wraps the second one.
     */
    public static ads_mobile_sdk.iu1 putAndCreate(LinkedHashMap map, String key, ParameterValue value, LinkedHashMap resultMap) {
        map.put(key, value);
        return new ads_mobile_sdk.iu1(resultMap);
    }

    /**
     * Builds an error result from the exception.
     */
    public static ads_mobile_sdk.uj2 toErrorResult(Exception e) {
        ads_mobile_sdk.rr3 builder = ads_mobile_sdk.hs3.a();
        builder.a(e);
        return builder.e();
    }

    /**
     * The string comes first and the number after, whatever the argument order: appendInt(5, "id")
     * gives "id5".
     */
    public static String appendInt(int a, String b) {
        return new StringBuilder(b).append(a).toString();
    }

    /**
     * The number sits between b and c: (3, "a", "z") gives "a3z".
     */
    public static String joinWithInt(int a, String b, String c) {
        return new StringBuilder(b).append(a).append(c).toString();
    }

    public static String joinWithTwoInts(String a, int b, String c, int d) {
        return new StringBuilder(a).append(b).append(c).append(d).toString();
    }

    public static String appendLong(String a, long b) {
        return new StringBuilder(a).append(b).toString();
    }

    /**
     * The two differ on null: new StringBuilder(null) throws NullPointerException, while concat2's
     * a + b renders a null as "null".
     */
    public static String join(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }

    public static String concat2(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();
    }

    /**
     * These three append to the caller's builder, so it is changed as well as read back as a
     * String.
     */
    public static String appendIntThenString(StringBuilder sb, int a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendStringThenInt(StringBuilder sb, String a, int b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static StringBuilder buildWithInt(int a, String b, String c) {
        return new StringBuilder(b).append(a).append(c);
    }

    /**
     * Appends e before d, against argument order: ("a", 1, "b", "c", 2) gives "a1b2c".
     */
    public static StringBuilder buildWithInts(String a, int b, String c, String d, int e) {
        return new StringBuilder(a).append(b).append(c).append(e).append(d);
    }

    public static StringBuilder buildFiveStrings(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static String concat5(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e).toString();
    }

    /**
     * Copies the map before wrapping it, so later changes to the argument don't show through; the
     * result rejects writes with UnsupportedOperationException.
     */
    public static Map toUnmodifiableMap(HashMap map) {
        return Collections.unmodifiableMap(new HashMap(map));
    }

    /**
     * Checks in argument order and stops at the first null with a NullPointerException.
     */
    public static void requireNonNulls(String a, String b, String c, String d, String e) {
        Objects.requireNonNull(a);
        Objects.requireNonNull(b);
        Objects.requireNonNull(c);
        Objects.requireNonNull(d);
        Objects.requireNonNull(e);
    }

    public static void logError(String a, String b, String c, Throwable e) {
        String msg = new StringBuilder(a).append(b).append(c).toString();
        ads_mobile_sdk.m.b(msg, e);
    }

    public static void appendFour(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }
}
