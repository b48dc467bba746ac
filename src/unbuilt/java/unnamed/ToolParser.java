/*
 * Converts a tool call or JSON input into a parsed object; unknownTool never returns normally and
 * throws OpenAIInvalidDataException with the message "Unknown Tool".
 */
package unnamed;

import com.openai.core.JsonValue;
import com.openai.errors.OpenAIInvalidDataException;

public interface ToolParser {

  Object fromCall(ToolCall call);

  Object fromJson(JsonValue input);

  default Object unknownTool() {
    throw new OpenAIInvalidDataException("Unknown Tool", null, 2, null);
  }
}
