package com.openai.core.http

import java.io.InputStream

/**
 * Wraps an [HttpResponse] so that its contents are logged to `stderr` as the body is read.
 */
internal class LoggingHttpResponse(private val response: HttpResponse) : HttpResponse {

    /**
     * Lazy so every body() call returns the same wrapped stream, and close() can tell whether it
     * was ever created.
     */
    private val loggingBody: Lazy<InputStream> = lazy {
        LoggingInputStream(
            response.body(),
            parseCharset(response.headers().values("Content-Type").firstOrNull()),
        )
    }

    override fun statusCode() = response.statusCode()

    override fun headers() = response.headers()

    override fun body(): InputStream = loggingBody.value

    override fun close() {
        // Creating the wrapper here just to close it would print a "closed early" END line for a
        // body that was never read.
        if (loggingBody.isInitialized()) {
            loggingBody.value.close()
        }
        response.close()
    }
}
