/*
 * Accepts MESSAGE as the only user item type and throws OpenAIInvalidDataException for any other
 * value.
 */
package com.openai.models.live

import com.openai.errors.OpenAIInvalidDataException

object ItemKindValidator : (InitialItem.User.Type) -> Unit {

    override fun invoke(kind: InitialItem.User.Type) {
        if (!kind.validated) {
            when (kind) {
                InitialItem.User.Type.MESSAGE -> {}
                else -> throw OpenAIInvalidDataException("Unknown Type: ${kind.value}")
            }
            // The flag is set only after the match succeeds.
            kind.validated = true
        }
    }
}
