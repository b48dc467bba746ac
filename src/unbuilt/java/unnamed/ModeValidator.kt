/*
 * Checks once that mode equals the JSON string explicit, then sets c so that repeat calls skip the
 * check.
 */
package unnamed

import com.openai.core.JsonValue
import com.openai.errors.OpenAIInvalidDataException

    fun _mode_VALIDATOR(it: Any) {
        it as o43.c
        if (!it.c) {
            val mode = it._mode()
            if (mode != JsonValue.from("explicit")) {
                throw OpenAIInvalidDataException("'mode' is invalid, received $mode")
            }
            it.c = true
        }
    }
