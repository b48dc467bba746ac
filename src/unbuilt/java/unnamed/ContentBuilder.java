/*
 * Builds a content object from either a text string or a list of parts; unknown() throws
 * OpenAIInvalidDataException instead of returning a value.
 */
package unnamed;

import com.openai.errors.OpenAIInvalidDataException;

import java.util.List;

public interface ContentBuilder {
	
	Object fromText(String content);
	
	Object fromParts(List parts);
	
	/**
	 * Throws for unknown content.
	 */
	default Object unknown() {
		OpenAIInvalidDataException e = new OpenAIInvalidDataException("Unknown Content", null, 2, null);
		throw e;
	}
}
