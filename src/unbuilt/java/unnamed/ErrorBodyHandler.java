/*
 * Wraps another ResponseHandler to extract an API error from a JSON body. The delegate parses the
 * response to a JsonNode. Its "error" member, if present, is read with the mapper into a
 * JsonField; otherwise the whole root is wrapped as a JsonValue. Any exception yields
 * JsonMissing.INSTANCE instead of propagating.
 */
package unnamed;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.openai.core.JsonField;
import com.openai.core.JsonMissing;
import com.openai.core.JsonValue;
import com.openai.core.handlers.ErrorHandler$errorBodyHandler$1$handle$lambda$0$$inlined$jacksonTypeRef$1;

public final class ErrorBodyHandler implements ResponseHandler {

    public final ResponseHandler delegate;
    public final JsonMapper mapper;

    public ErrorBodyHandler(ResponseHandler delegate, JsonMapper mapper) {
        this.delegate = delegate;
        this.mapper = mapper;
    }

    @Override
    public final Object parse(ResponseStream response) {
        // Calling getClass on a null response throws NullPointerException before any parsing.
        response.getClass();
        try {
            JsonNode root = (JsonNode) this.delegate.parse(response);
            JsonNode errorNode = root.get("error");
            JsonField errorValue = errorNode == null ? null : (JsonField) this.mapper
                    .readerFor(new ErrorHandler$errorBodyHandler$1$handle$lambda$0$$inlined$jacksonTypeRef$1())
                            .readValue(errorNode);
            // Covers both a missing "error" key and a null result from the reader.
            if(errorValue == null) {
                JsonValue.Companion.getClass();
                errorValue = JsonValue.a.b(root);
            }

            return errorValue;
        }
        catch(Exception ignored) {
            JsonMissing.Companion.getClass();
            return JsonMissing.INSTANCE;
        }
    }
}
