/*
 * Holds an immutable HTTP request: method, base URL, path segments, headers, query parameters and
 * an optional body. A Builder collects the parts in mutable form, and build() freezes them.
 * toBuilder() goes the other way, so an existing request can be copied and changed.
 */
package unnamed

class HttpRequest private constructor(
    val method: HttpMethod,
    val baseUrl: String,
    val pathSegments: List<String>,
    val headers: Headers,
    val queryParams: QueryParams,
    val body: RequestPayload?,
) {

    /**
     * Every collection is copied into a new builder, so edits made through it leave this request
     * unchanged. The body is passed on as the same reference.
     */
    fun toBuilder(): Builder {
        val builder = Builder()
        builder.method = method
        builder.baseUrl = baseUrl
        builder.pathSegments = pathSegments.toMutableList()
        builder.headers = headers.toBuilder()
        val queryParamsBuilder = QueryParams.Builder()
        // Query parameters are copied key by key, with all values for each key.
        queryParams.map.forEach { key, values -> queryParamsBuilder.put(key, values) }
        builder.queryParams = queryParamsBuilder
        builder.body = body
        return builder
    }

    override fun toString(): String =
        "HttpRequest{method=$method, baseUrl=$baseUrl, pathSegments=$pathSegments, headers=$headers, queryParams=$queryParams, body=$body}"

    companion object

    class Builder {

        var method: HttpMethod? = null

        var baseUrl: String? = null

        var pathSegments: MutableList<String> = mutableListOf()

        var headers: Headers.Builder = Headers.Builder()

        var queryParams: QueryParams.Builder = QueryParams.Builder()

        var body: RequestPayload? = null

        /**
         * Puts each header name's full value list into the builder's current headers. The headers
         * already in the builder are kept.
         */
        fun headers(headers: Headers) {
            val builder = this.headers
            for (name in headers.map.keys) {
                builder.put(name, headers.values(name))
            }
        }

        /**
         * Only method and baseUrl are checked with checkRequired. The other parts have defaults,
         * so an empty request with just those two set still builds.
         */
        fun build(): HttpRequest {
            val method = this.method
            checkRequired(method, "method")
            val baseUrl = this.baseUrl
            checkRequired(baseUrl, "baseUrl")
            return HttpRequest(
                method,
                baseUrl,
                pathSegments.toList(),
                headers.build(),
                queryParams.build(),
                body,
            )
        }
    }
}
