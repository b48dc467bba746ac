/*
 * Builds a set of JSON response parsers from the configured JsonMapper. ServiceContainer hands its
 * options to a LazyValue that constructs JsonHandlers, and JsonHandlers makes a body handler and a
 * ConverterFactory from BaseModel and four parsers that share the same mapper. Each parser opens
 * the response stream, reads it with the mapper using a new instance of its own imported class as
 * the target-type argument, and on any exception reports it through ErrorReporter2 and returns
 * null instead of throwing.
 */
package unnamed

import com.fasterxml.jackson.databind.json.JsonMapper
import com.openai.services.async.finetuning.checkpoints.`PermissionServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$1$1`
import com.openai.services.async.finetuning.checkpoints.`PermissionServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$2$1`
import com.openai.services.async.finetuning.checkpoints.`PermissionServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$3$1`
import com.openai.services.async.finetuning.checkpoints.`PermissionServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$4$1`

class ServiceContainer(val options: ServiceConfig) {
    init {
        LazyValue { JsonHandlers(options) }
    }

    /**
     * All four parsers and the body handler use the one mapper taken from the options.
     */
    class JsonHandlers(options: ServiceConfig) {
        init {
            val jsonMapper = options.jsonMapper
            val modelHandler = BaseModel.jsonBodyHandler(jsonMapper)
            ConverterFactory(modelHandler)
            ParserOne(jsonMapper)
            ParserTwo(jsonMapper)
            ParserThree(jsonMapper)
            ParserFour(jsonMapper)
        }

        /**
         * Any failure, including one from openStream, is reported and turned into a null result,
         * so callers must treat null as a failed parse.
         */
        class ParserOne(val jsonMapper: JsonMapper) : ResponseParser {
            override fun parse(stream: ResponseStream): Any? {
                try {
                    return jsonMapper.readValue(
                        stream.openStream(),
                        `PermissionServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$1$1`()
                    )
                } catch (e: Exception) {
                    ErrorReporter2.report(e)
                }
                return null
            }
        }

        /**
         * Same read-report-null pattern as ParserOne, with the second imported class as the target
         * type.
         */
        class ParserTwo(val jsonMapper: JsonMapper) : ResponseParser {
            override fun parse(stream: ResponseStream): Any? {
                try {
                    return jsonMapper.readValue(
                        stream.openStream(),
                        `PermissionServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$2$1`()
                    )
                } catch (e: Exception) {
                    ErrorReporter2.report(e)
                }
                return null
            }
        }

        /**
         * Same pattern, with the third imported class as the target type.
         */
        class ParserThree(val jsonMapper: JsonMapper) : ResponseParser {
            override fun parse(stream: ResponseStream): Any? {
                try {
                    return jsonMapper.readValue(
                        stream.openStream(),
                        `PermissionServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$3$1`()
                    )
                } catch (e: Exception) {
                    ErrorReporter2.report(e)
                }
                return null
            }
        }

        /**
         * Same pattern, with the fourth imported class as the target type.
         */
        class ParserFour(val jsonMapper: JsonMapper) : ResponseParser {
            override fun parse(stream: ResponseStream): Any? {
                try {
                    return jsonMapper.readValue(
                        stream.openStream(),
                        `PermissionServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$4$1`()
                    )
                } catch (e: Exception) {
                    ErrorReporter2.report(e)
                }
                return null
            }
        }
    }
}
