/*
 * Groups service wrappers over one ServiceConfig. Building ResponseServices takes the config's
 * JsonMapper, wraps an error body handler in ErrorResponseHandler, and defines a handler that
 * parses response bodies with that mapper. Initializing the companion registers the agents beta
 * header once.
 */
package unnamed

import com.fasterxml.jackson.databind.json.JsonMapper
import com.openai.services.blocking.beta.agents.`EnvironmentServiceImpl$WithRawResponseImpl$special$$inlined$jsonHandler$1$1`

class ServiceProvider2(val client: ServiceConfig) {

    init {
        lazy { ResponseServices(client) }
        lazy { InputItemServices(client) }
        lazy { InputTokenServices(client) }
    }

    class ResponseServices(val client: ServiceConfig) {

        init {
            val jsonMapper: JsonMapper = client.jsonMapper
            val errorBodyHandler = BaseModel.createErrorBodyHandler(jsonMapper)
            ErrorResponseHandler(errorBodyHandler)
            lazy { InputItemServices.WithRawResponse(client) }
            lazy { InputTokenServices.WithRawResponse(client) }
            object : ResponseHandler {
                /**
                 * Any exception while reading the body goes to ParseFailures.handle, and the
                 * handler then returns null instead of a parsed value.
                 */
                override fun handle(response: RawResponse): Any? =
                    try {
                        jsonMapper.readValue(
                            response.body(),
                            `EnvironmentServiceImpl$WithRawResponseImpl$special$$inlined$jsonHandler$1$1`()
                        )
                    } catch (e: Exception) {
                        ParseFailures.handle(e)
                        null
                    }
            }
        }
    }

    companion object {
        init {
            // Runs once, on first initialization of the companion object, passing the agents=v1
            // value under HeaderKeys.betaHeader to HeaderUtils.addHeader.
            HeaderUtils.addHeader(HeaderKeys.betaHeader, "OpenAI-Beta", "agents=v1")
        }
    }

}
