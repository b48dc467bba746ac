/*
 * Sets up JSON parsing for input-item responses: Handlers wraps a base handler from the client's
 * mapper in CheckedHandler and builds a parser that reads a response body into the imported type
 * token.
 */
package unnamed

import com.fasterxml.jackson.databind.json.JsonMapper
import com.openai.services.async.responses.`InputItemServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$1$1`

class ItemHandlerRegistry(val config: ClientOptions) {
    init {
        LazyValue { Handlers(config) }
    }

    class Handlers(k: ClientOptions) {
        init {
            val mapper = k.jsonMapper
            val base = JsonSupport.handlerFor(mapper)
            CheckedHandler(base)

            InputItemJsonHandler(mapper)
        }
    }

    class InputItemJsonHandler(private val mapper: JsonMapper) : ResponseParser {
        override fun parse(response: HttpResponse): Any? {
            try {
                val value = response.openStream()
                return mapper.readValue(value, `InputItemServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$1$1`())
            } catch (e: Exception) {
                Logger2.report(e)
                return null
            }
        }
    }
}
