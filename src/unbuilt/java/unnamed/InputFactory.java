/*
 * Builds an input object from text, a generic list, images or files; unknownInput throws
 * OpenAIInvalidDataException instead of returning a value.
 */
package unnamed;

import com.openai.errors.OpenAIInvalidDataException;

import java.util.List;

public interface InputFactory {
	
	Object fromText(String content);
	
	Object fromList(List list);
	
	Object fromImages(List images);
	
	Object fromFiles(List files);
	
	/**
	 * Throws for unknown input.
	 */
	default Object unknownInput() {
		throw new OpenAIInvalidDataException("Unknown Input", null, 2, null);
	}
}
