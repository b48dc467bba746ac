/*
 * Accepts INPUT_TEXT as the only system content part type and throws OpenAIInvalidDataException
 * otherwise.
 */
package com.openai.models.live

import com.openai.errors.OpenAIInvalidDataException

object ContentPartTypeValidator :
    (InitialItem.System.Content.Type) -> Unit {

    override fun invoke(type: InitialItem.System.Content.Type) {
        if (!type.validated) {
            when (type) {
                InitialItem.System.Content.Type.INPUT_TEXT -> {}
                else -> throw OpenAIInvalidDataException("Unknown Type: ${type.value}")
            }
            // Marks the type so repeat calls return at once.
            type.validated = true
        }
    }
}
