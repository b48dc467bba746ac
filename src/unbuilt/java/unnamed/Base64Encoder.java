/*
 * Base64 encoder over a caller-supplied 64-character alphabet with '=' as the padding character.
 * Whole 3-byte groups are encoded here, and any one or two trailing bytes are handed to the
 * inherited encodeChunk.
 */
package unnamed;

import java.io.IOException;

public final class Base64Encoder
extends BaseEncoder {
    public Base64Encoder(String name, String alphabetChars) {
        super(new EncodingAlphabet(name, alphabetChars.toCharArray()), Character.valueOf('='));
        // the alphabet must hold exactly 64 characters
        if (alphabetChars.length() != 64) {
            ErrorReporter2.throwInvalidArgument();
            throw null;
        }
    }

    @Override
    public final void encodeBlocks(StringBuilder stringBuilder, byte[] byArray, int length) throws IOException {
        int byteCount = byArray.length;
        int index = 0;
        CommonUtils.checkRangeBounds(0, length, byteCount);
        for (int remaining = length; remaining >= 3; remaining -= 3) {
            // Masking with 0xff stops negative bytes from sign-extending into the upper bits of
            // the 24-bit chunk.
            int first = byArray[index] & 0xff;
            // For example, the bytes 0x4D 0x61 0x6E give chunk 0x4D616E, whose four 6-bit fields
            // are the alphabet indexes 19, 22, 5 and 46.
            int chunk = (byArray[index + 1] & 0xff) << 8 | first << 16 | byArray[index + 2] & 0xff;
            char[] chars = this.alphabet.chars;
            stringBuilder.append(chars[chunk >>> 18]);
            stringBuilder.append(chars[chunk >>> 12 & 0x3f]);
            stringBuilder.append(chars[chunk >>> 6 & 0x3f]);
            stringBuilder.append(chars[chunk & 0x3f]);
            index += 3;
        }
        // For length 5 the loop runs once, leaving index 3 and two bytes for encodeChunk; for
        // length 0 nothing is appended.
        if (index < length) {
            this.encodeChunk(stringBuilder, byArray, index, length - index);
        }
    }
}
