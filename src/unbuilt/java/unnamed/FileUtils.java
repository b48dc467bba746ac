/*
 * Provides file helpers for reading a whole file as text, placing a fixed cache directory name
 * under a given path, and writing a string to a stream in a given charset. Long strings are
 * encoded in fixed-size chunks, so only bounded buffers are needed.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

public abstract class FileUtils extends Coroutines {
    /**
     * Decodes with the charset from CharsetHolder. On any failure the reader is closed through
     * Closeables.closeFinally with the pending throwable before that throwable propagates; on
     * success it is closed normally.
     */
    public static String readText(File file) throws IOException {
        Charset charset = CharsetHolder.charset;
        InputStreamReader streamReader = new InputStreamReader(new FileInputStream(file), charset);
        String text;
        try {
            text = ReaderUtils.readAll(streamReader);
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                Closeables.closeFinally(streamReader, throwable);
            }
        }
        streamReader.close();
        return text;
    }
    
    /**
     * Joins path with the relative name webviewCache. Because that name has no separator or colon,
     * prefixLength stays 0 and the result always lies under path; for example, /data/cache gives
     * /data/cache/webviewCache.
     */
    public static File resolveCacheFile(File path) {
        File file = new File("webviewCache");
        String relative = file.getPath();
        char separatorChar = File.separatorChar;
        // Length of the root prefix of the relative path; a rooted path is returned as is.
        int prefixLength = 0;
        int first = StringUtils.indexOf(relative, separatorChar, 0, 4);
        if (first == 0) {
            // A leading double separator makes the prefix run through the separator after the next
            // two names, so //server/share/x yields //server/share/. With no further separator the
            // prefix is the whole string.
            if (relative.length() > 1 && relative.charAt(1) == separatorChar) {
                int nextIndex = StringUtils.indexOf(relative, separatorChar, 2, 4);
                if (nextIndex >= 0) {
                    int afterNext = StringUtils.indexOf(relative, separatorChar, nextIndex + 1, 4);
                    prefixLength = afterNext >= 0 ? afterNext + 1 : relative.length();
                } else {
                    prefixLength = 1;
                }
            } else {
                prefixLength = 1;
            }
        } else if (first > 0 && relative.charAt(first - 1) == ':') {
            prefixLength = first + 1;
        } else if (first == -1 && StringUtils.endsWith(relative, ':')) {
            prefixLength = relative.length();
        }
        if (prefixLength > 0) {
            return file;
        }
        String prefix = path.toString();
        // An empty path, or one that already ends in a separator, is joined without adding another
        // separator.
        if (prefix.length() == 0 || StringUtils.endsWith(prefix, separatorChar)) {
            String resultPath = prefix + file;
            return new File(resultPath);
        }
        String resultPath = prefix + separatorChar + file;
        return new File(resultPath);
    }
    
    public static final void writeString(FileOutputStream fileOutputStream, String string, Charset charset) throws IOException {
        // Strings under 16384 chars are encoded with a single getBytes call.
        if (string.length() < 16384) {
            byte[] byteArray = string.getBytes(charset);
            fileOutputStream.write(byteArray);
            return;
        }
        CharsetEncoder charsetEncoder = charset.newEncoder();
        CodingErrorAction action = CodingErrorAction.REPLACE;
        CharsetEncoder encoder = charsetEncoder.onMalformedInput(action).onUnmappableCharacter(action);
        CharBuffer charBuffer = CharBuffer.allocate(8192);
        // Sized for a full 8192-char chunk at the encoder's worst-case bytes per char.
        ByteBuffer byteBuffer = ByteBuffer.allocate(8192 * (int) Math.ceil(encoder.maxBytesPerChar()));
        // Number of chars carried over from the previous chunk (an unfinished surrogate pair).
        int leftover = 0;
        int end;
        for (int start = 0; start < string.length(); start = end) {
            // After a carried char the chunk reads one char fewer, so the char buffer never
            // exceeds its 8192 capacity.
            int count = Math.min(8192 - leftover, string.length() - start);
            end = start + count;
            char[] chars = charBuffer.array();
            string.getChars(start, end, chars, leftover);
            ((Buffer) charBuffer).limit(count + leftover);
            leftover = 1;
            // endOfInput is true only for the last chunk. Any result other than underflow means
            // the output did not fit, which is reported as a failed check and stops writing.
            if (!encoder.encode(charBuffer, byteBuffer, end == string.length()).isUnderflow()) {
                Checks.checkFailed("Check failed.");
                break;
            }
            fileOutputStream.write(byteBuffer.array(), 0, byteBuffer.position());
            // An unconsumed char, such as a high surrogate at the chunk end, moves to index 0 so
            // that it is encoded together with the next chunk.
            if (charBuffer.position() != charBuffer.limit()) {
                charBuffer.put(0, charBuffer.get());
            } else {
                leftover = 0;
            }
            ((Buffer) charBuffer).clear();
            ((Buffer) byteBuffer).clear();
        }
    }
}
