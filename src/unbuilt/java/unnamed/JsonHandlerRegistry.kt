/*
 * Sets up JSON response parsing: Handlers takes the client's JSON mapper, wraps the base handler
 * in CheckedHandler, and builds three parsers that differ only in the imported type token each one
 * passes to readValue.
 */
package unnamed

import com.fasterxml.jackson.databind.json.JsonMapper
import com.openai.services.async.admin.organization.projects.`SpendLimitServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$1$1`
import com.openai.services.async.admin.organization.projects.`SpendLimitServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$2$1`
import com.openai.services.async.admin.organization.projects.`SpendLimitServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$3$1`

class JsonHandlerRegistry(val config: ClientOptions) {
    init {
        LazyValue { Handlers(config) }
    }

    /**
     * Every parser built here reads with the same jsonMapper taken from the ClientOptions, so the
     * mapper's settings apply to all three.
     */
    class Handlers(k: ClientOptions) {
        init {
            val mapper = k.jsonMapper
            val base = JsonSupport.handlerFor(mapper)
            CheckedHandler(base)

            FirstJsonHandler(mapper)
            SecondJsonHandler(mapper)
            ThirdJsonHandler(mapper)
        }
    }

    class FirstJsonHandler(private val mapper: JsonMapper) : ResponseParser {
        /**
         * Reads the whole body stream with the shared mapper; any exception is reported through
         * Logger2 and becomes a null result.
         */
        override fun parse(response: HttpResponse): Any? {
            try {
                val value = response.openStream()
                return mapper.readValue(value, `SpendLimitServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$1$1`())
            } catch (e: Exception) {
                Logger2.report(e)
                return null
            }
        }
    }

    /**
     * Differs from FirstJsonHandler only in its type token, so a change to error handling has to
     * be made in all three parsers.
     */
    class SecondJsonHandler(private val mapper: JsonMapper) : ResponseParser {
        override fun parse(response: HttpResponse): Any? {
            try {
                val value = response.openStream()
                return mapper.readValue(value, `SpendLimitServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$2$1`())
            } catch (e: Exception) {
                Logger2.report(e)
                return null
            }
        }
    }

    class ThirdJsonHandler(private val mapper: JsonMapper) : ResponseParser {
        override fun parse(response: HttpResponse): Any? {
            try {
                val value = response.openStream()
                return mapper.readValue(value, `SpendLimitServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$3$1`())
            } catch (e: Exception) {
                Logger2.report(e)
                return null
            }
        }
    }
}
