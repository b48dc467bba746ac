/*
 * Callbacks chosen by input shape, string or list; any other input throws an invalid-data
 * exception by default.
 */
package unnamed;

import com.openai.errors.OpenAIInvalidDataException;

import java.util.List;

public interface InputHandler {
    Object handleString(String str);
    Object handleList(List list);
    default Object onUnknownInput() {
        throw new OpenAIInvalidDataException("Unknown Input", null, 2, null);
    }
}
