/*
 * Prepares JSON handling from the JsonMapper carried by a ServiceConfig. Building the outer holder
 * sets up LazyValue wrappers around JsonServices and NestedServiceHolder. Building JsonServices
 * creates an error body handler, a converter factory, a lazy nested holder and four body readers,
 * all from the same mapper. Each reader parses a response body into the type given by its own
 * handler, and turns any Exception into a report through ErrorReporter and a null result, so
 * callers must treat null as a failed parse.
 */
package unnamed

import com.fasterxml.jackson.databind.json.JsonMapper
import com.openai.services.blocking.admin.organization.projects.`GroupServiceImpl$WithRawResponseImpl$special$$inlined$jsonHandler$1$1`
import com.openai.services.blocking.admin.organization.projects.`GroupServiceImpl$WithRawResponseImpl$special$$inlined$jsonHandler$2$1`
import com.openai.services.blocking.admin.organization.projects.`GroupServiceImpl$WithRawResponseImpl$special$$inlined$jsonHandler$3$1`
import com.openai.services.blocking.admin.organization.projects.`GroupServiceImpl$WithRawResponseImpl$special$$inlined$jsonHandler$4$1`

class JsonServiceHolder(val config: ServiceConfig) {

    init {
        LazyValue {
            JsonServices(config)
        }
        LazyValue {
            NestedServiceHolder(config)
        }
    }

    class JsonServices(val config: ServiceConfig) {

        init {
            val mapper: JsonMapper = config.jsonMapper
            // The error body handler and all four readers share this one mapper, so its
            // configuration governs all of them.
            val jsonSupport = JsonSupport.errorBodyHandler(mapper)
            ConverterFactory(jsonSupport)
            LazyValue {
                NestedServiceHolder.NestedJsonServices(config)
            }
            JsonBodyReaderOne(mapper)
            JsonBodyReaderTwo(mapper)
            JsonBodyReaderThree(mapper)
            JsonBodyReaderFour(mapper)
        }

        /**
         * Readers One to Four differ only in the handler class passed to readValue, which sets the
         * target type of the parsed body.
         */
        class JsonBodyReaderOne(val mapper: JsonMapper) : ResponseParser {
            override fun parse(response: ResponseStream): Any? {
                return try {
                    val handler = `GroupServiceImpl$WithRawResponseImpl$special$$inlined$jsonHandler$1$1`()
                    // A new handler is created on each call; malformed JSON or a failure while
                    // reading the body lands in the catch below.
                    mapper.readValue(response.body(), handler)
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                    null
                }
            }
        }

        class JsonBodyReaderTwo(val mapper: JsonMapper) : ResponseParser {
            override fun parse(response: ResponseStream): Any? {
                return try {
                    val handler = `GroupServiceImpl$WithRawResponseImpl$special$$inlined$jsonHandler$2$1`()
                    mapper.readValue(response.body(), handler)
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                    null
                }
            }
        }

        class JsonBodyReaderThree(val mapper: JsonMapper) : ResponseParser {
            override fun parse(response: ResponseStream): Any? {
                return try {
                    val handler = `GroupServiceImpl$WithRawResponseImpl$special$$inlined$jsonHandler$3$1`()
                    mapper.readValue(response.body(), handler)
                } catch (e: Exception) {
                    ErrorReporter.report(e)
                    null
                }
            }
        }

        class JsonBodyReaderFour(val mapper: JsonMapper) : ResponseParser {
            override fun parse(response: ResponseStream): Any? {
                return try {
                    val handler = `GroupServiceImpl$WithRawResponseImpl$special$$inlined$jsonHandler$4$1`()
                    mapper.readValue(response.body(), handler)
                } catch (e1: Exception) {
                    // As in the other readers, the failure is reported and parse returns null
                    // instead of throwing.
                    ErrorReporter.report(e1)
                    null
                }
            }
        }
    }
}
