/*
 * Checks an argument's mode at most once: if its c flag is already set it returns, otherwise it
 * throws OpenAIInvalidDataException unless _mode() is JSON "explicit", then sets c.
 */
package unnamed

import com.openai.core.JsonValue
import com.openai.errors.OpenAIInvalidDataException

object PromptCacheModeValidator : (p50.c) -> Unit {
    override fun invoke(promptCacheBreakpoint: p50.c) {
        if (promptCacheBreakpoint.c) {
            return
        }
        val it = promptCacheBreakpoint._mode()
        if (it != JsonValue.from("explicit")) {
            throw OpenAIInvalidDataException("'mode' is invalid, received $it")
        }
        promptCacheBreakpoint.c = true
    }
}
