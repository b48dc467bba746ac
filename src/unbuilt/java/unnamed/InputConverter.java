/*
 * Converts text or list input into a value; getUnknownInput by default throws
 * OpenAIInvalidDataException.
 */
package unnamed;

import com.openai.errors.OpenAIInvalidDataException;

import java.util.List;

public interface InputConverter {
    default Object getUnknownInput() {
        throw new OpenAIInvalidDataException("Unknown Input", null);
    }

    Object fromText(String text);

    Object fromList(List items);
}
