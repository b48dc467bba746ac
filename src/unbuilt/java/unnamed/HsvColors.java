/*
 * Static helpers for five jobs: HSV to packed ARGB conversion, spelling a decimal amount string as
 * Chinese uppercase currency in traditional or simplified characters, joining a list with a
 * delimiter, replacing hex escapes with the characters they encode, and uppercasing circled and
 * modifier letters through a lazily built map. toChineseCurrency copies its flag into the static
 * field traditional. Its inner digit loop reads that field, while its other steps read the
 * parameter.
 */
package unnamed;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public abstract class HsvColors {
    
    /**
     * Converts a color from The HSV color model to ARGB representation.
     */
    public static int hsvToArgb(float hue, float s, float v) {
        int g;
        int r;
        int b;
        if (s != 0.0f) {
            // Only the fractional part of hue counts, so hue is measured in turns: 0.25 and 1.25
            // both give sector 1.5, and -0.75 also wraps to 0.25 since floor(-0.75) is -1.
            float sector = (hue - (float) Math.floor(hue)) * 6.0f;
            float fraction = sector - (float) Math.floor(sector);
            // p is the lowest channel value, q falls and t rises across the sector. Each case
            // assigns them to r, g and b, rounding to 0..255 by adding 0.5 before truncating.
            float p = (1.0f - s) * v;
            float q = (1.0f - s * fraction) * v;
            float t = (1.0f - (1.0f - fraction) * s) * v;
            // Example: hue 0.25, s 1, v 1 gives sector 1.5 and fraction 0.5, so q is 0.5, r is
            // (int)(127.5 + 0.5) = 128, g is 255 and b is 0.
            switch ((int) sector) {
                case 0:
                    r = (int) (v * 255.0f + 0.5f);
                    g = (int) (t * 255.0f + 0.5f);
                    b = (int) (p * 255.0f + 0.5f);
                    break;
                case 1:
                    r = (int) (q * 255.0f + 0.5f);
                    g = (int) (v * 255.0f + 0.5f);
                    b = (int) (p * 255.0f + 0.5f);
                    break;
                case 2:
                    r = (int) (p * 255.0f + 0.5f);
                    g = (int) (v * 255.0f + 0.5f);
                    b = (int) (t * 255.0f + 0.5f);
                    break;
                case 3:
                    r = (int) (p * 255.0f + 0.5f);
                    g = (int) (q * 255.0f + 0.5f);
                    b = (int) (v * 255.0f + 0.5f);
                    break;
                case 4:
                    r = (int) (t * 255.0f + 0.5f);
                    g = (int) (p * 255.0f + 0.5f);
                    b = (int) (v * 255.0f + 0.5f);
                    break;
                case 5:
                    r = (int) (v * 255.0f + 0.5f);
                    g = (int) (p * 255.0f + 0.5f);
                    b = (int) (q * 255.0f + 0.5f);
                    break;
                default:
                    r = 0;
                    g = 0;
                    b = 0;
            }
        } else {
            // Zero saturation means gray: all three channels take v, so v 0.5 gives 128 each.
            r = g = b = (int) (v * 255.0f + 0.5f);
        }
        // Alpha is always 255; with s and v in 0..1 each channel stays within 8 bits.
        return 255 << 24 | r << 16 | g << 8 | b;
    }

    public static boolean traditional;

    // amount up limit 9999999999999999.99
    public static final BigDecimal MAX_AMOUNT = new BigDecimal("9999999999999999.99");
    // amount min limit
    public static final BigDecimal MIN_AMOUNT = new BigDecimal("0.01");

    /**
     * Digit tables hold the character for n at index n. units[0] are place units from ones to
     * thousands within a four-digit group, units[1] are group units from the highest group down
     * (the lowest is empty), and units[2] are the two fractional units.
     */
    public static final String[] digitsTraditional = {"零", "壹", "貳", "參", "肆", "伍", "陸", "柒", "捌", "玖"};
    public static final String[][] unitsTraditional = {{"", "拾", "佰", "仟"}, {"兆", "億", "萬", ""}, {"角", "分"}};
    public static final String[] wholeUnitsTraditional = {"元", "整"};

    public static final String[] digitsSimplified = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    public static final String[][] unitsSimplified = {{"", "拾", "佰", "仟"}, {"兆", "亿", "万", ""}, {"角", "分"}};
    public static final String[] wholeUnitsSimplified = {"元", "整"};

    /**
     * Pads to sixteen integer and two fraction digits. Locale.ROOT keeps '.' as the separator the
     * split below relies on, and extra decimals are rounded by DecimalFormat's default HALF_EVEN
     * mode.
     */
    public static final DecimalFormat amountFormat = new DecimalFormat("0000000000000000.00",
            DecimalFormatSymbols.getInstance(Locale.ROOT));

    /**
     * 转人民币大写
     *
     * @return {@code null} if {@code amountStr} is empty, or {@code amount} less than {@code MIN_AMOUNT} or more than {@code MAX_AMOUNT}
     */
    public static String toChineseCurrency(String amountStr, boolean traditional) {
        // Null or empty input returns null; a string BigDecimal cannot parse throws
        // NumberFormatException from its constructor.
        if (isEmpty(amountStr)) {
            return null;
        } else {
            HsvColors.traditional = traditional;
        }

        final BigDecimal amount = new BigDecimal(amountStr);

        // Zero is answered before the range check, since it lies below MIN_AMOUNT and would
        // otherwise return null.
        if (amount.compareTo(BigDecimal.ZERO) == 0) {
            return traditional ? digitsTraditional[0] + wholeUnitsTraditional[0] + wholeUnitsTraditional[1]
                    : digitsSimplified[0] + wholeUnitsSimplified[0] + wholeUnitsSimplified[1];
        }

        // Negative amounts also land here and return null.
        if (amount.compareTo(MAX_AMOUNT) > 0 || amount.compareTo(MIN_AMOUNT) < 0) {
            return null;
        }

        // 补位拆分
        String[] fenSplit = amountFormat.format(amount).split("\\.");
        String whole = "";
        boolean isZero = false;
        boolean haveWhole = false;
        // Groups are read highest first, so group i takes units[1][i]. For 10001.05 only groups 2
        // and 3, each 0001, are nonzero, and group 3 gets a zero digit before it.
        for (int i = 0; i < 4; i++) {
            int wholePart = Integer.parseInt(fenSplit[0].substring(i * 4, (i + 1) * 4));
            // A nonzero group below 1000, or one after an all-zero group, that follows a written
            // group needs a leading zero, as 10001 reads one-wan, zero, one.
            if (haveWhole && wholePart > 0 && (wholePart < 1000 || Integer.parseInt(fenSplit[0].substring((i - 1) * 4, i * 4)) == 0) && !isZero) {
                whole += (traditional ? digitsTraditional[0] : digitsSimplified[0]);
                isZero = true;
            }
            if (wholePart > 0) {
                // get 4-digit part string, read from the lowest digit up
                String digits = String.valueOf(wholePart);
                String part = "";
                boolean foundNotZero = false;
                boolean hideZero = false;
                boolean zeroShown = false;
                // Digits go from the lowest place up. Zeros below the lowest nonzero digit add
                // nothing. In a zero run between nonzero digits only the first adds its digit,
                // with no unit. For 1005, place 2 is skipped because zeroShown is set.
                for (int pos = 0; pos < digits.length(); pos++) {
                    int digit = digits.charAt(digits.length() - pos - 1) - '0';
                    if (digit > 0) {
                        hideZero = false;
                        zeroShown = false;
                        foundNotZero = true;
                    } else if (foundNotZero) { // met zero after not zero
                        hideZero = true;
                    }

                    if (foundNotZero) {
                        if (!zeroShown) { // the first met zero shall append
                            if (HsvColors.traditional) {
                                part = TextConcat.appendTwoStrings(
                                        new StringBuilder().append(digitsTraditional[digit]),
                                        hideZero ? "" : unitsTraditional[0][pos],
                                        part);
                            } else {
                                part = TextConcat.appendTwoStrings(
                                        new StringBuilder().append(digitsSimplified[digit]),
                                        hideZero ? "" : unitsSimplified[0][pos],
                                        part);
                            }
                        }
                        if (hideZero) {
                            zeroShown = true;
                        }
                    }
                }
                // haveWhole enables the zero check for the later groups.
                whole += part + (traditional ? unitsTraditional[1][i] : unitsSimplified[1][i]);
                isZero = false;
                haveWhole = true;
            }
        }

        // The yuan unit is written only for amounts of at least one, so 0.5 yields only fraction
        // words.
        if (amount.compareTo(BigDecimal.ONE) > -1) {
            whole += (traditional ? wholeUnitsTraditional[0] : wholeUnitsSimplified[0]);
        }
        // A nonzero fraction ends the text without the whole marker; a zero fraction gets the
        // whole marker instead.
        if (fenSplit.length > 1 && !fenSplit[1].equals("00")) {
            // add zero if exist whole not 0 and fen starts with 0
            if (whole.length() > 0 && fenSplit[1].charAt(0) == '0') {
                whole += (traditional ? digitsTraditional[0] : digitsSimplified[0]);
            }
            for (int i = 0; i < fenSplit[1].length(); i++) {
                int c = fenSplit[1].charAt(i) - '0';
                // Zero fraction digits are skipped, so 0.50 writes only the tenths digit and its
                // unit.
                if (c > 0) {
                    whole += traditional ? (digitsTraditional[c] + unitsTraditional[2][i])
                            : (digitsSimplified[c] + unitsSimplified[2][i]);
                }
            }
            return whole;
        } else {
            return whole + (traditional ? wholeUnitsTraditional[1] : wholeUnitsSimplified[1]);
        }
    }
    
    public static boolean isEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    /**
     * Puts delim between items but not before the first. Items go through
     * StringBuilder.append(Object), so null becomes "null", and an empty list gives an empty
     * string.
     */
    public static String join(String delim, ArrayList stringsArrayList) {
        StringBuilder sb = new StringBuilder();
        boolean flag = true;
        for (Object obj: stringsArrayList) {
            if (flag) {
                flag = false;
            } else {
                sb.append((CharSequence) delim);
            }
            sb.append(obj);
        }
        return sb.toString();
    }

    public static final java.util.regex.Pattern hexEscapePattern = java.util.regex.Pattern.compile(
            "0x([0-9a-fA-F]+);"
    );

    /**
     * Each match of 0x, hex digits and a semicolon becomes the character for that code point, so
     * "0x41;" becomes "A". Hex too large for int throws NumberFormatException, and values above
     * the Unicode range throw IllegalArgumentException.
     */
    public static String decodeHexEscapes(String str) {
        if (!str.contains("0x")) return str;
        java.util.regex.Matcher matcher = hexEscapePattern.matcher(str);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            int codePoint = Integer.parseInt(matcher.group(1), 16);
            matcher.appendReplacement(result, new String(Character.toChars(codePoint)));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * Matches control characters other than carriage return, line feed and tab.
     */
    public static final java.util.regex.Pattern controlCharPattern = java.util.regex.Pattern.compile(
            "[\\p{Cntrl}&&[^\r\n\t]]"
    );

    /**
     * Stays null until initCircledMap runs; both uppercase helpers build it on first use. It maps
     * circled small letters and several modifier small letters to capital forms.
     */
    public static HashMap<Character, Character> circledLetterMap;

    public static void initCircledMap() {
        circledLetterMap = new HashMap<>();
        circledLetterMap.put('ⓐ', 'Ⓐ');
        circledLetterMap.put('ⓑ', 'Ⓑ');
        circledLetterMap.put('ⓒ', 'Ⓒ');
        circledLetterMap.put('ⓓ', 'Ⓓ');
        circledLetterMap.put('ⓔ', 'Ⓔ');
        circledLetterMap.put('ⓕ', 'Ⓕ');
        circledLetterMap.put('ⓖ', 'Ⓖ');
        circledLetterMap.put('ⓗ', 'Ⓗ');
        circledLetterMap.put('ⓘ', 'Ⓘ');
        circledLetterMap.put('ⓙ', 'Ⓙ');
        circledLetterMap.put('ⓚ', 'Ⓚ');
        circledLetterMap.put('ⓛ', 'Ⓛ');
        circledLetterMap.put('ⓜ', 'Ⓜ');
        circledLetterMap.put('ⓝ', 'Ⓝ');
        circledLetterMap.put('ⓞ', 'Ⓞ');
        circledLetterMap.put('ⓟ', 'Ⓟ');
        circledLetterMap.put('ⓠ', 'Ⓠ');
        circledLetterMap.put('ⓡ', 'Ⓡ');
        circledLetterMap.put('ⓢ', 'Ⓢ');
        circledLetterMap.put('ⓣ', 'Ⓣ');
        circledLetterMap.put('ⓤ', 'Ⓤ');
        circledLetterMap.put('ⓥ', 'Ⓥ');
        circledLetterMap.put('ⓦ', 'Ⓦ');
        circledLetterMap.put('ⓧ', 'Ⓧ');
        circledLetterMap.put('ⓨ', 'Ⓨ');
        circledLetterMap.put('ⓩ', 'Ⓩ');

        circledLetterMap.put('ᵃ', 'ᴬ');
        circledLetterMap.put('ᵇ', 'ᴮ');
        circledLetterMap.put('ᵈ', 'ᴰ');
        circledLetterMap.put('ᵉ', 'ᴱ');
        circledLetterMap.put('ᵌ', 'ᴲ');
        circledLetterMap.put('ᵍ', 'ᴳ');
        circledLetterMap.put('ⁱ', 'ᴵ');
        circledLetterMap.put('ᵏ', 'ᴷ');
        circledLetterMap.put('ᶩ', 'ᴸ');
        circledLetterMap.put('ᵐ', 'ᴹ');
        circledLetterMap.put('ᵒ', 'ᴼ');
        circledLetterMap.put('ᵖ', 'ᴾ');
        circledLetterMap.put('ᵗ', 'ᵀ');
        circledLetterMap.put('ᵘ', 'ᵁ');
    }

    /**
     * Characters missing from the map fall back to toUpperCase in the default locale, keeping only
     * the first char, so ß gives S here while toUpperCircledString returns SS.
     */
    public static char toUpperCircled(char ch) {
        if (circledLetterMap == null) initCircledMap();
        Character character = circledLetterMap.get(ch);
        return character!=null? character : String.valueOf(ch).toUpperCase().charAt(0);
    }

    public static String toUpperCircledString(char ch) {
        if (circledLetterMap == null) initCircledMap();
        Character character = circledLetterMap.get(ch);
        return character!=null? String.valueOf(character) : String.valueOf(ch).toUpperCase();
    }
}
