package com.openai.core.http

import java.io.InputStream
import java.nio.charset.Charset

/**
 * An [InputStream] that takes an `InputStream` and writes its contents to `stderr` as it is read.
 *
 * It also outputs the end of the response body.
 */
internal class LoggingInputStream(
    private val inputStream: InputStream,
    charset: Charset,
) : InputStream() {

    private val buffer = LoggingBuffer(charset)
    private var isDone = false

    /**
     * isDone is set first so later reads return -1 and close() does not print a second END line.
     */
    private fun markDone(closedEarly: Boolean = false) {
        isDone = true
        buffer.flush()
        System.err.println("<-- END HTTP (${buffer.writeCount()}-byte body${if (closedEarly) ", closed early" else ""})")
        System.err.println()
    }

    override fun close() {
        if (!isDone) {
            markDone(closedEarly = true)
        }
        inputStream.close()
    }

    override fun read(): Int {
        // After end of stream or close, the underlying stream is not read again.
        if (isDone) {
            return -1
        }
        val read = inputStream.read()
        if (read == -1) {
            markDone()
        } else {
            buffer.write(read)
        }
        return read
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (isDone) {
            return -1
        }
        val read = inputStream.read(b, off, len)
        if (read == -1) {
            markDone()
        } else {
            // Only the bytes this call filled, from off to off + read, are logged. A read of 0
            // logs nothing. For example, byte -1 is logged as 255.
            for (i in off until (off + read)) {
                // b[i] is a sign-extended byte but we want to write the raw underlying byte,
                // so apply a mask to "re-zero-extend" the byte before writing
                val rawByte = b[i].toInt().and(0xff)
                buffer.write(rawByte)
            }
        }
        return read
    }
}
