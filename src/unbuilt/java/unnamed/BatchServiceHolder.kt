/*
 * Holds a lazily built factory that creates an error-body handler and four JSON response parsers
 * from the shared preferences. Every parser takes the same JsonMapper from options and reads the
 * response stream into the type described by its own type-reference object. Any exception during a
 * read is passed to ErrorReporter2 and turned into a null result instead of being thrown. Nothing
 * in the factory is built until the lazy property is first read.
 */
package unnamed

import com.fasterxml.jackson.databind.json.JsonMapper
import com.openai.services.async.`BatchServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$1$1`
import com.openai.services.async.`BatchServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$2$1`
import com.openai.services.async.`BatchServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$3$1`
import com.openai.services.async.`BatchServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$4$1`

class BatchServiceHolder(val options: Preferences) {
    /**
     * Kotlin's lazy is synchronized by default, so concurrent first reads still build only one
     * factory and one set of parsers.
     */
    private val batch by lazy {
        BatchHandlerFactory(options)
    }

    class BatchHandlerFactory(
        private val options: Preferences,
    ) {
        private val errorHandler = SchemaDescriptor(options.jsonMapper.errorBodyHandler())

        /**
         * All four parsers share one mapper from options and differ only in the type reference
         * passed to readValue.
         */
        private val firstResponseHandler = BatchResponseHandlerA(options.jsonMapper)
        private val secondResponseHandler = BatchResponseHandlerB(options.jsonMapper)
        private val thirdResponseHandler = BatchResponseHandlerC(options.jsonMapper)
        private val fourthResponseHandler = BatchResponseHandlerD(options.jsonMapper)

        /**
         * Deserializes the whole body with one readValue call, using a new type-reference instance
         * on each parse.
         */
        class BatchResponseHandlerA(private val mapper: JsonMapper) : ResponseParser {
            override fun parse(response: ResponseStream): Any? {
                return try {
                    mapper.readValue(response.openStream(), `BatchServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$1$1`())
                } catch (e: Exception) {
                    // apply runs the report with a null receiver and then yields that null, so a
                    // malformed body returns null; callers cannot tell this apart from a body that
                    // is the JSON literal null.
                    null.apply {
                        ErrorReporter2.report(e)
                    }
                }
            }
        }

        /**
         * Same read-or-report-null logic as BatchResponseHandlerA, using the second type
         * reference.
         */
        class BatchResponseHandlerB(private val mapper: JsonMapper) : ResponseParser {
            override fun parse(response: ResponseStream): Any? {
                return try {
                    mapper.readValue(response.openStream(), `BatchServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$2$1`())
                } catch (e: Exception) {
                    null.apply {
                        ErrorReporter2.report(e)
                    }
                }
            }
        }

        /**
         * Same read-or-report-null logic, using the third type reference.
         */
        class BatchResponseHandlerC(private val mapper: JsonMapper) : ResponseParser {
            override fun parse(response: ResponseStream): Any? {
                return try {
                    mapper.readValue(response.openStream(), `BatchServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$3$1`())
                } catch (e: Exception) {
                    null.apply {
                        ErrorReporter2.report(e)
                    }
                }
            }
        }

        /**
         * Same read-or-report-null logic, using the fourth type reference.
         */
        class BatchResponseHandlerD(private val mapper: JsonMapper) : ResponseParser {
            override fun parse(response: ResponseStream): Any? {
                return try {
                    mapper.readValue(response.openStream(), `BatchServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$4$1`())
                } catch (e: Exception) {
                    null.apply {
                        ErrorReporter2.report(e)
                    }
                }
            }
        }
    }

}
