/*
 * Accepts MESSAGE as the only system item type and throws OpenAIInvalidDataException for any
 * other, remembering success on the value.
 */
package com.openai.models.live

import com.openai.errors.OpenAIInvalidDataException

object ContentKindValidator : (InitialItem.System.Type) -> Unit {

    override fun invoke(kind: InitialItem.System.Type) {
        if (!kind.validated) {
            when (kind) {
                InitialItem.System.Type.MESSAGE -> {}
                else -> throw OpenAIInvalidDataException("Unknown Type: ${kind.value}")
            }
            // A rejected kind leaves the flag false.
            kind.validated = true
        }
    }
}
