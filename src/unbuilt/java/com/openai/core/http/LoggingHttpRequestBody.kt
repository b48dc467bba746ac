/*
 * Passes a request body through a logging wrapper around the real output stream, then prints an
 * END line with the HTTP method and the written byte count to stderr, while other calls go
 * straight to the wrapped body.
 */
package com.openai.core.http

import java.io.OutputStream
import java.nio.charset.Charset

/**
 * Wraps an [HttpRequestBody] so that its contents are logged to `stderr`.
 */
internal class LoggingHttpRequestBody(
    private val method: HttpMethod,
    private val body: HttpRequestBody,
) : HttpRequestBody {

    /**
     * Resolved lazily, so the content type is only parsed when the body is first written.
     */
    private val charset: Charset by lazy { parseCharset(body.contentType()) }

    override fun writeTo(outputStream: OutputStream) {
        val writeBuffer = LoggingOutputStream(outputStream, charset)
        body.writeTo(writeBuffer)
        writeBuffer.flush()
        System.err.println("--> END $method (${writeBuffer.writeCount()}-byte body)")
        System.err.println()
    }

    override fun contentType() = body.contentType()

    override fun contentLength() = body.contentLength()

    override fun repeatable() = body.repeatable()

    override fun close() {
        body.close()
    }
}
