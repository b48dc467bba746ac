/*
 * Builds nine JSON response parsers that share the Jackson mapper taken from the client options.
 * The outer class holds the options and wraps construction of JsonHandlers in a lazy initializer.
 * JsonHandlers reads the mapper once, passes a converted form of it to SchemaDescriptor, then
 * creates each parser with the same unconverted mapper. Every parser follows one path: it opens
 * the response stream and reads it into the type given by its matching imported class. On any
 * exception, the parser passes the exception to report and yields null instead of throwing, so
 * callers must treat a null result as a failed read.
 */
package unnamed

import com.fasterxml.jackson.databind.json.JsonMapper
import com.openai.services.async.`VideoServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$1$1`
import com.openai.services.async.`VideoServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$2$1`
import com.openai.services.async.`VideoServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$3$1`
import com.openai.services.async.`VideoServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$4$1`
import com.openai.services.async.`VideoServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$5$1`
import com.openai.services.async.`VideoServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$6$1`
import com.openai.services.async.`VideoServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$7$1`
import com.openai.services.async.`VideoServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$8$1`
import com.openai.services.async.`VideoServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$9$1`

/**
 * Holds the client options; apart from that, the class's only work is its init block.
 */
class AsyncResponseHandlers(val clientOptions: ServiceConfig) {

    init {
        lazy { JsonHandlers(clientOptions) }
    }

    /**
     * Takes the mapper from the given options in its init block, so every handler it constructs
     * shares that one mapper instance.
     */
    class JsonHandlers(clientOptions: ServiceConfig) {
        init {
            val mapper = clientOptions.jsonMapper
            // The converted mapper goes only to SchemaDescriptor; the handlers below receive the
            // unconverted mapper.
            val converted = converter(mapper)

            SchemaDescriptor(converted)

            // The nine handlers can be built in any order, because each one captures only the
            // mapper and none depends on another.
            JsonResponseHandler1(mapper)
            JsonResponseHandler2(mapper)
            JsonResponseHandler3(mapper)
            JsonResponseHandler4(mapper)
            JsonResponseHandler5(mapper)
            JsonResponseHandler6(mapper)
            JsonResponseHandler7(mapper)
            JsonResponseHandler8(mapper)
            JsonResponseHandler9(mapper)
        }

        /**
         * Parser whose target type comes from the imported class ending in jsonHandler$1$1.
         */
        class JsonResponseHandler1(val mapper: JsonMapper) : ResponseHandler {
            /**
             * Reads the body from a newly opened stream. A malformed body, an I/O failure or any
             * other Exception is passed to report, and the method then returns null, so the result
             * is nullable.
             */
            override fun parse(response: ResponseStream) = try { mapper.readValue(response.openStream(), `VideoServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$1$1`()) } catch (e: Exception) { report(e); null }
        }
        class JsonResponseHandler2(val mapper: JsonMapper) : ResponseHandler {
            override fun parse(response: ResponseStream) = try { mapper.readValue(response.openStream(), `VideoServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$2$1`()) } catch (e: Exception) { report(e); null }
        }
        class JsonResponseHandler3(val mapper: JsonMapper) : ResponseHandler {
            override fun parse(response: ResponseStream) = try { mapper.readValue(response.openStream(), `VideoServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$3$1`()) } catch (e: Exception) { report(e); null }
        }
        class JsonResponseHandler4(val mapper: JsonMapper) : ResponseHandler {
            override fun parse(response: ResponseStream) = try { mapper.readValue(response.openStream(), `VideoServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$4$1`()) } catch (e: Exception) { report(e); null }
        }
        class JsonResponseHandler5(val mapper: JsonMapper) : ResponseHandler {
            override fun parse(response: ResponseStream) = try { mapper.readValue(response.openStream(), `VideoServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$5$1`()) } catch (e: Exception) { report(e); null }
        }
        class JsonResponseHandler6(val mapper: JsonMapper) : ResponseHandler {
            override fun parse(response: ResponseStream) = try { mapper.readValue(response.openStream(), `VideoServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$6$1`()) } catch (e: Exception) { report(e); null }
        }
        class JsonResponseHandler7(val mapper: JsonMapper) : ResponseHandler {
            override fun parse(response: ResponseStream) = try { mapper.readValue(response.openStream(), `VideoServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$7$1`()) } catch (e: Exception) { report(e); null }
        }
        class JsonResponseHandler8(val mapper: JsonMapper) : ResponseHandler {
            override fun parse(response: ResponseStream) = try { mapper.readValue(response.openStream(), `VideoServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$8$1`()) } catch (e: Exception) { report(e); null }
        }
        /**
         * Last of the nine parsers; like handlers 2 to 8, it differs from the first only in the
         * class that supplies the target type.
         */
        class JsonResponseHandler9(val mapper: JsonMapper) : ResponseHandler {
            override fun parse(response: ResponseStream) = try { mapper.readValue(response.openStream(), `VideoServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$9$1`()) } catch (e: Exception) { report(e); null }
        }
    }
}
