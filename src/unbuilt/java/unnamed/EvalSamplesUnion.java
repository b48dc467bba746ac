/*
 * Visitor for EvalSamples variants, raw JSON or samples; unknownVariant throws
 * OpenAIInvalidDataException unless overridden.
 */
package unnamed;

import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

public interface EvalSamplesUnion {
    Object visitJson(JsonValue json);

    Object visitSamples();

    default Object unknownVariant() {
        throw new OpenAIInvalidDataException("Unknown EvalSamples", null, 2, null);
    }
}
