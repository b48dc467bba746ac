/*
 * Turns a JsonValue into an R and exposes a T value.
 */
package unnamed;

import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

public interface UnknownValueResolver<T, R> {
    R fromJson(JsonValue json);

    T getValue();

    /**
     * By default an unknown value throws OpenAIInvalidDataException.
     */
    default R unknown() {
        throw new OpenAIInvalidDataException("Unknown NEpochs", null, 2, null);
    }
}
