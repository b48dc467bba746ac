/*
 * Lazily builds a factory that holds an error-body handler and one parser, both made from the
 * mapper in the preferences. The parser reads the response stream into the type given by its type
 * reference. On any exception it reports the error through ErrorReporter2 and returns null instead
 * of throwing.
 */
package unnamed

import com.fasterxml.jackson.databind.json.JsonMapper
import com.openai.services.async.responses.`InputTokenServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$1$1`

class InputTokenHolder(val options: Preferences) {
    private val inputToken by lazy {
        InputTokenHandlerFactory(options)
    }

    class InputTokenHandlerFactory(
        private val options: Preferences,
    ) {
        private val errorHandler = SchemaDescriptor(options.jsonMapper.errorBodyHandler())

        private val responseHandler = InputTokenResponseHandler(options.jsonMapper)

        class InputTokenResponseHandler(private val mapper: JsonMapper) : ResponseParser {
            override fun parse(response: ResponseStream): Any? {
                return try {
                    // Reads the entire body in one call, using a new type-reference instance on
                    // each parse.
                    mapper.readValue(response.openStream(), `InputTokenServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$1$1`())
                } catch (e: Exception) {
                    // also runs the report and then yields null, and the explicit return leaves
                    // parse with that null, so a parse failure never reaches the caller as an
                    // exception.
                    return null.also {
                        ErrorReporter2.report(e)
                    }
                }
            }
        }
    }
}
