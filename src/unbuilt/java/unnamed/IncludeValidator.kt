/*
 * Checks each not-yet-validated Include in the list: only KNOWN_VALUE is marked validated, and any
 * other value throws OpenAIInvalidDataException naming it.
 */
package unnamed

import com.openai.errors.OpenAIInvalidDataException

object IncludeValidator : Callback {
    override operator fun invoke(p1: Any?): Any? {
        for (item in p1 as List<IncludeOptions.Include>) {
            if (!item.validated) {
                if (item == IncludeOptions.Include.KNOWN_VALUE) {
                    item.validated = true
                }
                else throw OpenAIInvalidDataException("Unknown Include: " + item.value)
            }
        }
        return Unit
    }
}
