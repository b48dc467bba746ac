/*
 * Visitor over tool variants, function call or raw JSON; unknownTool throws
 * OpenAIInvalidDataException unless overridden.
 */
package unnamed;

import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

public interface ToolVisitor {

    Object visitFunction(ToolCall tool);

    Object visitJson(JsonValue json);

    default Object unknownTool() {
        throw new OpenAIInvalidDataException("Unknown Tool", null, 2, null);
    }
}
