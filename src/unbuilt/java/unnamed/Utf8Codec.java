/*
 * Encodes a String as UTF-8 into a byte range and checks whether a byte range is valid UTF-8.
 * encodeUtf8 returns the position after the last byte written, copies ASCII fast, and throws
 * ArrayIndexOutOfBoundsException when the output range is too small. isValidUtf8 checks bytes from
 * index up to the exclusive limit.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public abstract class Utf8Codec {
	public static final int ZERO;

	static {
		ZERO = 0;
		// reading this field makes sure Utf8Support is initialized first
		int supportState = Utf8Support.state;
	}

	public static int encodeUtf8(String text, byte[] out, int offset, int length) {
		int textLength = text.length();
		int index = 0;

		int limit;
		// The fast path copies ASCII characters one byte each until a non-ASCII character or the
		// limit.
		for(limit = offset + length; index < textLength; ++index) {
			int position = offset + index;
			if (position >= limit) {
				break;
			}

			char c = text.charAt(index);
			if (c >= 128) {
				break;
			}

			out[position] = (byte)c;
		}

		if (index == textLength) {
			return offset + textLength;
		} else {
			int position = offset + index;

			while(index < textLength) {
				char c = text.charAt(index);
				if (c < 128 && position < limit) {
					out[position] = (byte)c;
					position += 1;
				} else if (c < 2048 && position <= limit - 2) {
					// The low 8 bits of 960 are 0xC0; for U+00E9 this gives 0xC3, then 0xA9.
					out[position] = (byte)(c >>> 6 | 960);
					out[position + 1] = (byte)(c & 63 | 128);
					position += 2;
				} else if (c >= '\ud800' && c <= '\udfff' || position > limit - 3) {
					if (position <= limit - 4) {
						index += 1;
						char low;
						if (index != text.length() && Character.isSurrogatePair(c, low = text.charAt(index))) {
							int lastPosition = position + 3;
							// U+1F600 is encoded as F0 9F 98 80.
							int codePoint = Character.toCodePoint(c, low);
							out[position] = (byte)(codePoint >>> 18 | 240);
							out[position + 1] = (byte)(codePoint >>> 12 & 63 | 128);
							out[position + 2] = (byte)(codePoint >>> 6 & 63 | 128);
							out[lastPosition] = (byte)(codePoint & 63 | 128);
							position = lastPosition + 1;
							++index;
							continue;
						}
					} else if (c >= '\ud800' && c <= '\udfff') {
						index += 1;
						if (index != text.length() && Character.isSurrogatePair(c, text.charAt(index))) {
							throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
						}
					} else {
						throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
					}

					// unpaired surrogate: encode the whole string with the JDK encoder instead
					byte[] encoded = text.getBytes(StandardCharsets.UTF_8);

					int encodedLength = encoded.length;
					// The JDK result restarts at offset and overwrites bytes already written, so
					// it must fit in the whole length.
					if (encodedLength > length) {
						throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
					}

					System.arraycopy(encoded, 0, out, offset, encodedLength);
					return offset + encodedLength;
				} else {
					// The low 8 bits of 480 are 0xE0; U+4E2D becomes E4 B8 AD.
					out[position] = (byte)(c >>> 12 | 480);
					out[position + 1] = (byte)(c >>> 6 & 63 | 128);
					out[position + 2] = (byte)(c & 63 | 128);
					position += 3;
				}

				++index;
			}

			return position;
		}
	}

	public static boolean isValidUtf8(int index, byte[] bytes, int limit) {
		// Non-negative bytes are ASCII and are skipped; reaching the limit means the range is
		// valid.
		while(index < limit && bytes[index] >= 0) {
			index += 1;
		}

		if (index >= limit) {
			return true;
		}

		while(index < limit) {
			int next = index + 1;
			int lead = bytes[index];
			if (lead < 0) {
				// Leads below -32 (0xC0–0xDF) start two bytes; -62 rejects the overlong 0xC0 and
				// 0xC1, and a second byte above -65 is not a continuation.
				if (lead < -32) {
					if (next >= limit) {
						return false;
					}

					index += 2;
					if (lead < -62 || bytes[next] > -65) {
						return false;
					}
				} else if (lead < -16) {
					if (next >= limit - 1) {
						return false;
					}

					int third = index + 2;
					int second = bytes[next];
					// After 0xE0 the second byte must be at least 0xA0 to avoid overlong forms,
					// and after 0xED it must be below 0xA0 to exclude surrogates.
					if (second > -65 || lead == -32 && second < -96 || lead == -19 && second >= -96) {
						return false;
					}

					index += 3;
					if (bytes[third] > -65) {
						return false;
					}
				} else {
					// Other negative leads start four bytes; fewer than four bytes left before
					// limit is invalid.
					if (next >= limit - 2) {
						return false;
					}

					int third = index + 2;
					byte second = bytes[next];
					// the lead byte and the second byte together must give a code point up to U+10FFFF
					if (second > -65 || (second + 112 + (lead << 28)) >> 30 != 0 || bytes[third] > -65) {
						return false;
					}

					int fourth = index + 3;
					index += 4;
					if (bytes[fourth] > -65) {
						return false;
					}
				}
			} else {
				index = next;
			}
		}

		return true;
	}
}
