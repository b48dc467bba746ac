/*
 * Wires service objects from one ServiceConfig. The factory defers building ResponseParsers and
 * ResponsesService behind LazyValue. ResponseParsers makes a converter from the config's
 * JsonMapper for a SchemaDescriptor, defers the raw responses service, and builds five JSON body
 * parsers. Each body parser reads a response stream into its own target type with the shared
 * mapper, and turns any failure into a report plus null rather than an exception.
 */
package unnamed

import com.fasterxml.jackson.databind.json.JsonMapper
import com.openai.services.async.`EvalServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$1$1`
import com.openai.services.async.`EvalServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$2$1`
import com.openai.services.async.`EvalServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$3$1`
import com.openai.services.async.`EvalServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$4$1`
import com.openai.services.async.`EvalServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$5$1`

class ServiceFactory(val client: ServiceConfig) {
  init {
    // Construction is deferred to each LazyValue; nothing is built here.
    LazyValue { ResponseParsers(client) }
    LazyValue { ResponsesService(client) }
  }

  class ResponseParsers(val client: ServiceConfig) {
    init {
      val jsonMapper = client.jsonMapper
      val converter = BaseModel.createConverter(jsonMapper)
      SchemaDescriptor(converter)
      LazyValue { ResponsesService.ResponsesServiceRaw(client) }
      JsonBodyParser1(jsonMapper)
      JsonBodyParser2(jsonMapper)
      JsonBodyParser3(jsonMapper)
      JsonBodyParser4(jsonMapper)
      JsonBodyParser5(jsonMapper)
    }

    /**
     * Decodes the whole response body into the first target type. Any exception, whether from
     * opening the stream or from mapping, is reported and yields null, so callers must treat null
     * as failure.
     */
    class JsonBodyParser1(val mapper: JsonMapper) : ResponseHandler {
      override fun parse(response: ResponseStream): Any? = try {
        mapper.readValue(response.openStream(), `EvalServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$1$1`())
      } catch (e: Exception) {
        ErrorReporter2.report(e)
        null
      }
    }

    /**
     * Same handling as JsonBodyParser1 but with the second target type.
     */
    class JsonBodyParser2(val mapper: JsonMapper) : ResponseHandler {
      override fun parse(response: ResponseStream): Any? = try {
        mapper.readValue(response.openStream(), `EvalServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$2$1`())
      } catch (e: Exception) {
        ErrorReporter2.report(e)
        null
      }
    }

    /**
     * Same handling with the third target type.
     */
    class JsonBodyParser3(val mapper: JsonMapper) : ResponseHandler {
      override fun parse(response: ResponseStream): Any? = try {
        mapper.readValue(response.openStream(), `EvalServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$3$1`())
      } catch (e: Exception) {
        ErrorReporter2.report(e)
        null
      }
    }

    /**
     * Same handling with the fourth target type.
     */
    class JsonBodyParser4(val mapper: JsonMapper) : ResponseHandler {
      override fun parse(response: ResponseStream): Any? = try {
        mapper.readValue(response.openStream(), `EvalServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$4$1`())
      } catch (e: Exception) {
        ErrorReporter2.report(e)
        null
      }
    }

    /**
     * Same handling with the fifth target type.
     */
    class JsonBodyParser5(val mapper: JsonMapper) : ResponseHandler {
      override fun parse(response: ResponseStream): Any? = try {
        mapper.readValue(response.openStream(), `EvalServiceAsyncImpl$WithRawResponseImpl$special$$inlined$jsonHandler$5$1`())
      } catch (e: Exception) {
        ErrorReporter2.report(e)
        null
      }
    }
  }
}
