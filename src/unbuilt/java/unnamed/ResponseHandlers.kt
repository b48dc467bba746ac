/*
 * Sets up JSON response parsing from a ServiceConfig's JSON mapper. Constructing ResponseHandlers
 * hands the creation of JsonHandlers to a LazyValue instead of building it at once. JsonHandlers
 * derives a base handler and a converter from the mapper and builds four parsers from that same
 * mapper. Each parser reads a response's stream with the mapper, using one of the four imported
 * classes to pick the target. On any exception a parser reports it through ErrorReporter2 and
 * returns null instead of throwing.
 */
package unnamed

import com.openai.services.async.admin.organization.groups.`RoleServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$1$1`
import com.openai.services.async.admin.organization.groups.`RoleServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$2$1`
import com.openai.services.async.admin.organization.groups.`RoleServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$3$1`
import com.openai.services.async.admin.organization.groups.`RoleServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$4$1`

/**
 * Builds API response handlers from the configured [ServiceConfig].
 */
class ResponseHandlers(
    private val options: ServiceConfig,
) {
    init {
        // Deferred creation of the JSON handlers.
        LazyValue { JsonHandlers(this.options) }
    }

    /**
     * Creates the parsers for API responses based on the configured [ServiceConfig].
     */
    class JsonHandlers(
        options: ServiceConfig,
    ) {
        /**
         * The mapper is read first because the base handler, the converter and all four parsers
         * are built from it.
         */
        init {
            val mapper = options.jsonMapper
            // BaseModel.handlerFor receives the same mapper the parsers use, and its result feeds
            // ConverterFactory on the next line.
            val baseHandler = BaseModel.handlerFor(mapper)
            val converter = ConverterFactory(baseHandler)

            RawJsonParser1(mapper)
            RawJsonParser2(mapper)
            RawJsonParser3(mapper)
            RawJsonParser4(mapper)
        }

        /**
         * Keeps the mapper passed in by JsonHandlers, and each call to parse calls openStream once
         * on the given response.
         */
        class RawJsonParser1(private val mapper: com.fasterxml.jackson.databind.json.JsonMapper) : ResponseParser {
            override fun parse(response: ResponseStream): Any? {
                return try {
                    // The second argument is a new instance of the first imported class, and only
                    // this class differs among the four parsers.
                    mapper.readValue(response.openStream(), `RoleServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$1$1`())
                } catch (e: Exception) {
                    // Any Exception, whether from openStream or from reading the JSON, is reported
                    // and then swallowed, so callers get null rather than an error.
                    ErrorReporter2.report(e)
                    // Null is cast to Any? so that both the try and the catch branch produce the
                    // declared return type.
                    null as Any?
                }
            }
        }

        /**
         * Works like RawJsonParser1 but reads with the second imported class.
         */
        class RawJsonParser2(private val mapper: com.fasterxml.jackson.databind.json.JsonMapper) : ResponseParser {
            override fun parse(response: ResponseStream): Any? {
                return try {
                    mapper.readValue(response.openStream(), `RoleServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$2$1`())
                } catch (e: Exception) {
                    ErrorReporter2.report(e)
                    null as Any?
                }
            }
        }

        /**
         * Works like RawJsonParser1 but reads with the third imported class.
         */
        class RawJsonParser3(private val mapper: com.fasterxml.jackson.databind.json.JsonMapper) : ResponseParser {
            override fun parse(response: ResponseStream): Any? {
                return try {
                    mapper.readValue(response.openStream(), `RoleServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$3$1`())
                } catch (e: Exception) {
                    ErrorReporter2.report(e)
                    null as Any?
                }
            }
        }

        /**
         * Works like RawJsonParser1 but reads with the fourth imported class.
         */
        class RawJsonParser4(private val mapper: com.fasterxml.jackson.databind.json.JsonMapper) : ResponseParser {
            override fun parse(response: ResponseStream): Any? {
                return try {
                    mapper.readValue(response.openStream(), `RoleServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$4$1`())
                } catch (e: Exception) {
                    ErrorReporter2.report(e)
                    null as Any?
                }
            }
        }

    }
}
