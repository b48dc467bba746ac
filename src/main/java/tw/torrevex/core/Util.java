/*
 * Static helpers: normalizing a letter to its capital form through a lazily built map, converting
 * HSV to an opaque ARGB int, joining any Iterable, and spelling a decimal amount in Chinese
 * numerals. toChineseAmount pads the amount to a fixed 16.2-digit string and reads the integer
 * part as four groups of four digits. It then reads the two decimal places, taking digit and unit
 * texts from one of two table sets chosen by its flag. capitalMode and circledLetterMap are static
 * state written by these methods.
 */
package tw.torrevex.core;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Pattern;

import unnamed.StringJoinHelper;

public class Util {

	/**
	 * Built on first use by normalizeLetter through initCircledMap; maps small circled and small
	 * modifier Latin letters to their capital forms.
	 */
	public static HashMap circledLetterMap;
	/**
	 * Sixteen integer digits, the width amountFormat pads to, so the integer part always splits
	 * into four groups of four.
	 */
	public static final BigDecimal maxAmount = new BigDecimal("9999999999999999.99");
	/**
	 * Nonzero amounts below this, and all negative amounts, make toChineseAmount return null.
	 */
	public static final BigDecimal minAmount = new BigDecimal("0.01");
	/**
	 * Set from the flag on each toChineseAmount call; only the digit loop inside a group reads it,
	 * while the other steps read the parameter.
	 */
	public static boolean capitalMode;
	/**
	 * Indexed by digit value 0-9; formalDigits has the same role when the flag is false.
	 */
	public static final String[] capitalDigits = new String[]{"\u96f6", "\u58f9", "\u8cb3", "\u53c3", "\u8086", "\u4f0d",
			"\u9678", "\u67d2", "\u634c", "\u7396"};
	/**
	 * Row 0 is the unit for a digit's place in a four-digit group, empty for ones; row 1 is the
	 * unit after each group, most significant first, empty after the last; row 2 holds the units
	 * of the two decimal places. formalUnits has the same layout.
	 */
	public static final String[][] capitalUnits = new String[][]{{"", "\u62fe", "\u4f70", "\u4edf"},
			{"\u5146", "\u5104", "\u842c", ""}, {"\u89d2", "\u5206"}};
	/**
	 * Index 0 follows an integer part of at least one; index 1 ends an amount with no cents and
	 * also follows the zero digit for a zero amount.
	 */
	public static final String[] capitalWholeUnits = new String[]{"\u5143", "\u6574"};
	public static final String[] formalDigits = new String[]{"\u96f6", "\u58f9", "\u8d30", "\u53c1", "\u8086", "\u4f0d",
			"\u9646", "\u67d2", "\u634c", "\u7396"};
	public static final String[][] formalUnits = new String[][]{{"", "\u62fe", "\u4f70", "\u4edf"},
			{"\u5146", "\u4ebf", "\u4e07", ""}, {"\u89d2", "\u5206"}};
	public static final String[] formalWholeUnits = new String[]{"元", "整"};
	/**
	 * Locale.ROOT keeps the separator a '.', which the split in toChineseAmount relies on. Extra
	 * decimals round half-even, so 2.345 formats as 0000000000000002.34.
	 */
	public static final DecimalFormat amountFormat = new DecimalFormat("0000000000000000.00",
			DecimalFormatSymbols.getInstance(Locale.ROOT));
	public static final Pattern hexCodePattern = Pattern.compile("0x([0-9a-fA-F]+);");
	public static final Pattern controlCharPattern = Pattern.compile("[\\p{Cntrl}&&[^\r\n\t]]");

	/**
	 * Unmapped letters take the first char of their default-locale uppercase string, so a letter
	 * that uppercases to two chars, such as the sharp s becoming SS, keeps only the first.
	 */
	public static char normalizeLetter(char letter) {
		if (circledLetterMap == null) {
			initCircledMap();
		}

		Character mapped = (Character) circledLetterMap.get(Character.valueOf(letter));
		return mapped != null ? mapped.charValue() : String.valueOf(letter).toUpperCase().charAt(0);
	}

	/**
	 * Hue wraps by its fractional part, so 1.25 acts as 0.25; saturation and value should lie in
	 * 0..1, since larger products exceed 8 bits and spill into the next channel. Example: hue 0.5,
	 * saturation 1, value 1 gives sector 3, fraction 0, p 0, q 1, so r 0, g 1, b 1 and returns
	 * 0xFF00FFFF.
	 */
	public static int hsvToArgb(float hue, float saturation, float value) {
		int red;
		int green;
		int blue;
		if (saturation != 0.0F) {
			float sector = (hue - (float) Math.floor(hue)) * 6.0F;
			float fraction = sector - (float) Math.floor(sector);
			float p = (1.0F - saturation) * value;
			float q = (1.0F - saturation * fraction) * value;
			float t = (1.0F - (1.0F - fraction) * saturation) * value;
			float r;
			float g;
			float b;
			switch ((int) sector) {
			case 0:
				r = value;
				g = t;
				b = p;
				break;
			case 1:
				r = q;
				g = value;
				b = p;
				break;
			case 2:
				r = p;
				g = value;
				b = t;
				break;
			case 3:
				r = p;
				g = q;
				b = value;
				break;
			case 4:
				r = t;
				g = p;
				b = value;
				break;
			case 5:
				r = value;
				g = p;
				b = q;
				break;
			// Reached when float rounding makes the wrapped hue exactly 1.0, giving sector 6; the
			// result is black.
			default:
				r = 0.0F;
				g = 0.0F;
				b = 0.0F;
			}
			red = (int) (r * 255.0F + 0.5F);
			green = (int) (g * 255.0F + 0.5F);
			blue = (int) (b * 255.0F + 0.5F);
		} else {
			red = (int) (value * 255.0F + 0.5F);
			green = red;
			blue = green;
		}

		// -16777216 is 0xFF000000, a fully opaque alpha byte above the three channels.
		return red << 16 | -16777216 | green << 8 | blue;
	}

	/**
	 * Each item goes through StringBuilder.append, so a null item prints as "null"; separators go
	 * only between items, and an empty Iterable yields an empty string.
	 */
	public static String join(String separator, Iterable items) {
		StringBuilder builder = new StringBuilder();
		boolean first = true;
		Iterator iterator = items.iterator();

		while(iterator.hasNext()) {
			Object item = iterator.next();
			if(first) {
				first = false;
			} else {
				builder.append(separator);
			}

			builder.append(item);
		}

		return builder.toString();
	}

	/**
	 * Null or empty input and nonzero amounts outside minAmount..maxAmount return null; unparsable
	 * text throws NumberFormatException. Example: "1.05" writes digit one, the index-0 whole unit,
	 * a zero digit for the empty first decimal, then five with the second decimal's unit.
	 */
	public static String toChineseAmount(String amount, boolean capital) {
		if (amount != null && amount.length() != 0) {
			capitalMode = capital;
			BigDecimal value = new BigDecimal(amount);
			if (value.compareTo(BigDecimal.ZERO) == 0) {
				return capital ? capitalDigits[0] + capitalWholeUnits[0] + capitalWholeUnits[1] : formalDigits[0] + formalWholeUnits[0] + formalWholeUnits[1];
			} else if (value.compareTo(maxAmount) <= 0 && value.compareTo(minAmount) >= 0) {
				String[] parts = amountFormat.format(value).split("\\.");
				String result = "";
				boolean hasGroup = false;
				boolean zeroAdded = false;

				// The integer part is read as four groups of four digits.
				for(int group = 0; group < 4; ++group) {
					int groupValue = Integer.parseInt(parts[0].substring(group * 4, (group + 1) * 4));
					// A zero digit separates a written group from a following group of fewer than
					// four digits, or from one that follows an all-zero group. For example,
					// 100000500 gets a zero before its 500 group.
					if (hasGroup && groupValue > 0 && (groupValue < 1000 || Integer.parseInt(parts[0].substring((group - 1) * 4, group * 4)) == 0) && !zeroAdded) {
						result = StringJoinHelper.createStringBuilder(result).append(capital ? capitalDigits[0] : formalDigits[0]).toString();
						zeroAdded = true;
					}

					if (groupValue > 0) {
						StringBuilder builder = StringJoinHelper.createStringBuilder(result);
						String digits = String.valueOf(groupValue);
						String groupText = "";
						boolean seenNonZero = false;
						boolean isZero = false;
						boolean zeroWritten = false;

						// Digits are walked from the lowest place upwards; runs of zeros collapse into one.
						for(int pos = 0; pos < digits.length(); ++pos) {
							int digit = digits.charAt(digits.length() - pos - 1) - 48;
							// Zeros below the lowest nonzero digit are skipped; a zero above one
							// sets isZero and writes one zero digit with no unit, and zeroWritten
							// drops the rest of that run. Group 1010 writes its thousands and tens
							// digits with their units and a single zero for the hundreds.
							if (digit > 0) {
								isZero = false;
								zeroWritten = false;
								seenNonZero = true;
							} else if (seenNonZero) {
								isZero = true;
							}

							if (seenNonZero) {
								if (!zeroWritten) {
									if (capitalMode) {
										groupText = StringJoinHelper.joinPiece(new StringBuilder().append(capitalDigits[digit]), isZero ? "" : capitalUnits[0][pos], groupText);
									} else {
										groupText = StringJoinHelper.joinPiece(new StringBuilder().append(formalDigits[digit]), isZero ? "" : formalUnits[0][pos], groupText);
									}
								}

								if (isZero) {
									zeroWritten = true;
								}
							}
						}

						// The lowest group's unit is empty; clearing zeroAdded lets a later group
						// add its own separating zero.
						result = builder.append(groupText).append(capital ? capitalUnits[1][group] : formalUnits[1][group]).toString();
						zeroAdded = false;
						hasGroup = true;
					}
				}

				// Means at least one, so a pure fraction such as 0.50 gets no whole unit.
				if (value.compareTo(BigDecimal.ONE) > -1) {
					result = StringJoinHelper.createStringBuilder(result).append(capital ? capitalWholeUnits[0] : formalWholeUnits[0]).toString();
				}

				if (parts.length > 1 && !parts[1].equals("00")) {
					// A zero first decimal after a written integer part needs a separating zero,
					// as in 1.05.
					if (result.length() > 0 && parts[1].charAt(0) == '0') {
						result = new StringBuilder(result).append(capital ? capitalDigits[0] : formalDigits[0]).toString();
					}

					// Zero decimals write nothing, so 1.50 ends after the first decimal's unit.
					for(int pos = 0; pos < parts[1].length(); ++pos) {
						int digit = parts[1].charAt(pos) - 48;
						if (digit > 0) {
							result = StringJoinHelper.createStringBuilder(result).append(capital ? capitalDigits[digit] + capitalUnits[2][pos] : formalDigits[digit] + formalUnits[2][pos]).toString();
						}
					}

					return result;
				}

				return StringJoinHelper.createStringBuilder(result).append(capital ? capitalWholeUnits[1] : formalWholeUnits[1]).toString();
			}
		}
		return null;
	}

	public static void initCircledMap() {
		circledLetterMap = new HashMap();
		circledLetterMap.put(Character.valueOf('\u24d0'), Character.valueOf('\u24b6'));
		circledLetterMap.put(Character.valueOf('\u24d1'), Character.valueOf('\u24b7'));
		circledLetterMap.put(Character.valueOf('\u24d2'), Character.valueOf('\u24b8'));
		circledLetterMap.put(Character.valueOf('\u24d3'), Character.valueOf('\u24b9'));
		circledLetterMap.put(Character.valueOf('\u24d4'), Character.valueOf('\u24ba'));
		circledLetterMap.put(Character.valueOf('\u24d5'), Character.valueOf('\u24bb'));
		circledLetterMap.put(Character.valueOf('\u24d6'), Character.valueOf('\u24bc'));
		circledLetterMap.put(Character.valueOf('\u24d7'), Character.valueOf('\u24bd'));
		circledLetterMap.put(Character.valueOf('\u24d8'), Character.valueOf('\u24be'));
		circledLetterMap.put(Character.valueOf('\u24d9'), Character.valueOf('\u24bf'));
		circledLetterMap.put(Character.valueOf('\u24da'), Character.valueOf('\u24c0'));
		circledLetterMap.put(Character.valueOf('\u24db'), Character.valueOf('\u24c1'));
		circledLetterMap.put(Character.valueOf('\u24dc'), Character.valueOf('\u24c2'));
		circledLetterMap.put(Character.valueOf('\u24dd'), Character.valueOf('\u24c3'));
		circledLetterMap.put(Character.valueOf('\u24de'), Character.valueOf('\u24c4'));
		circledLetterMap.put(Character.valueOf('\u24df'), Character.valueOf('\u24c5'));
		circledLetterMap.put(Character.valueOf('\u24e0'), Character.valueOf('\u24c6'));
		circledLetterMap.put(Character.valueOf('\u24e1'), Character.valueOf('\u24c7'));
		circledLetterMap.put(Character.valueOf('\u24e2'), Character.valueOf('\u24c8'));
		circledLetterMap.put(Character.valueOf('\u24e3'), Character.valueOf('\u24c9'));
		circledLetterMap.put(Character.valueOf('\u24e4'), Character.valueOf('\u24ca'));
		circledLetterMap.put(Character.valueOf('\u24e5'), Character.valueOf('\u24cb'));
		circledLetterMap.put(Character.valueOf('\u24e6'), Character.valueOf('\u24cc'));
		circledLetterMap.put(Character.valueOf('\u24e7'), Character.valueOf('\u24cd'));
		circledLetterMap.put(Character.valueOf('\u24e8'), Character.valueOf('\u24ce'));
		circledLetterMap.put(Character.valueOf('\u24e9'), Character.valueOf('\u24cf'));
		circledLetterMap.put(Character.valueOf('\u1d43'), Character.valueOf('\u1d2c'));
		circledLetterMap.put(Character.valueOf('\u1d47'), Character.valueOf('\u1d2e'));
		circledLetterMap.put(Character.valueOf('\u1d48'), Character.valueOf('\u1d30'));
		circledLetterMap.put(Character.valueOf('\u1d49'), Character.valueOf('\u1d31'));
		circledLetterMap.put(Character.valueOf('\u1d4c'), Character.valueOf('\u1d32'));
		circledLetterMap.put(Character.valueOf('\u1d4d'), Character.valueOf('\u1d33'));
		circledLetterMap.put(Character.valueOf('\u2071'), Character.valueOf('\u1d35'));
		circledLetterMap.put(Character.valueOf('\u1d4f'), Character.valueOf('\u1d37'));
		circledLetterMap.put(Character.valueOf('\u1da9'), Character.valueOf('\u1d38'));
		circledLetterMap.put(Character.valueOf('\u1d50'), Character.valueOf('\u1d39'));
		circledLetterMap.put(Character.valueOf('\u1d52'), Character.valueOf('\u1d3c'));
		circledLetterMap.put(Character.valueOf('\u1d56'), Character.valueOf('\u1d3e'));
		circledLetterMap.put(Character.valueOf('\u1d57'), Character.valueOf('\u1d40'));
		circledLetterMap.put(Character.valueOf('\u1d58'), Character.valueOf('\u1d41'));
	}

	public static boolean isEmpty(CharSequence sequence) {
		return sequence == null || sequence.length() == 0;
	}

}
