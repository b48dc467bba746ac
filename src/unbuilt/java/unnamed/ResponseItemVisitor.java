/*
 * Visitor over three response item variants; by default unknownItemType throws
 * OpenAIInvalidDataException instead of returning a result.
 */
package unnamed;

import com.openai.errors.OpenAIInvalidDataException;

public interface ResponseItemVisitor {
    default Object unknownItemType() {
        throw new OpenAIInvalidDataException("Unknown ResponseFunctionCallOutputItem", null, 2, null);
    }

    Object visitEasyInputMessage(InputMessageVariant item);

    Object visitItem(ItemVariant item);

    Object visitOutputMessage(OutputMessageVariant item);
}
