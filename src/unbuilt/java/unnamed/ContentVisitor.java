/*
 * Visits steer input content as text, image or file, each visit returning a T.
 */
package unnamed;

import com.openai.errors.OpenAIInvalidDataException;

public interface ContentVisitor<T> {
    T visitText(final SteerTextContent text);

    /**
     * Applies to content matching no variant; it throws rather than returning a value.
     */
    default T unknown() {
        throw new OpenAIInvalidDataException("Unknown BetaResponseSteerInputContent", null, 2, null);
    }

    T visitImage(final SteerImageContent image);

    T visitFile(final SteerFileContent file);
}
