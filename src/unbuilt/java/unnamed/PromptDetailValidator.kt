/*
 * Accepts a detail only when it is one of three known constants and marks it checked; any other
 * detail throws OpenAIInvalidDataException.
 */
package unnamed

import com.openai.errors.OpenAIInvalidDataException

public object PromptDetailValidator : (Any) -> Unit {
    override fun invoke(detail: Any) {
        (detail as p50.b.b_2)
        if (detail.b) {
            return
        }
        when (detail) {
            p50.b.b_2.c, p50.b.b_2.d, p50.b.b_2.e -> detail.b = true
            else -> throw OpenAIInvalidDataException("Unknown Detail: ${detail.a}")
        }
    }
}
