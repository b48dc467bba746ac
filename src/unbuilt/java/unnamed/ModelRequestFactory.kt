/*
 * Builds outgoing HTTP requests for a model source. getModelName reflectively calls a declared
 * "model" function on the source's runtime class and turns the result into text. buildRequest then
 * prefixes the path through RequestHeaders.addPrimary using that name, rejects empty, "." and ".."
 * path segments, and layers on client headers, source headers, option settings, default settings,
 * secondary headers and query parameters in that order. Any failure closes the request body and
 * rethrows.
 */
package unnamed

import com.openai.errors.InvalidResourceIdException
import java.util.Optional
import kotlin.reflect.full.declaredFunctions

/** Utilities for constructing model-aware HTTP requests. */
object ModelRequestFactory {

    fun getModelName(source: ModelSource): String? {
        val result = try {
            // Only functions declared on the runtime class itself are searched, so a "model"
            // function inherited from a supertype is not found.
            val method = source.javaClass.kotlin.declaredFunctions.firstOrNull { it.name == "model" }

            method?.call(source)
        } catch (e: Exception) {
            // A failed reflective lookup or call leaves the model unknown
            null
        }

        return when (result) {
            is Optional<*> -> result.orElse(null)?.toString()
            null -> null
            else -> result.toString()
        }
    }

    fun buildRequest(
        request: HttpRequest,
        config: ServiceConfig,
        source: ModelSource,
        options: Options,
    ): HttpRequest {
        try {
            val requestBuilder = request.toBuilder()
            // Clearing the segments first lets addPrimary place its segments ahead of the
            // request's own, which are appended next.
            requestBuilder.pathSegments = mutableListOf()
            RequestHeaders.addPrimary(
                requestBuilder,
                config,
                getModelName(source),
            )
            requestBuilder.pathSegments.addAll(request.pathSegments)
            val headersRequest = requestBuilder.build()
            for (segment in headersRequest.pathSegments) {
                if (
                    segment.isEmpty() ||
                        segment == "." ||
                        segment == ".."
                ) {
                    // Close the body before rejecting the request
                    headersRequest.body.use { throw InvalidResourceIdException() }
                }
            }

            val requestBuilderWithoutParams = headersRequest.toBuilder()

            val clientHeaders = config.headers
            val headerBuilder = requestBuilderWithoutParams.headers
            // Each client header is copied with all of its values, and source headers are applied
            // after them.
            for (name in clientHeaders.map.keys) {
                headerBuilder.put(name, clientHeaders.values(name))
            }
            requestBuilderWithoutParams.headers.putAll(source.headers())

            requestBuilderWithoutParams.applySettings(config.settingsFor(options))
            // Settings for these options are applied before the defaults.
            requestBuilderWithoutParams.applySettings(config.defaultSettings)

            RequestHeaders.addSecondary(requestBuilderWithoutParams, config)

            val queryParams = source.queryParams()
            requestBuilderWithoutParams.queryParams.putAll(queryParams)

            return requestBuilderWithoutParams.build()
        } catch (e: Throwable) {
            // Runs for any throwable, including the path-segment rejection, and the original
            // exception is rethrown afterwards.
            RequestBodies.closeOnError(request.body, e)
            throw e
        }
    }
}
