/*
 * Accepts OUTPUT_TEXT as the only assistant output text content type and throws
 * OpenAIInvalidDataException for anything else.
 */
package com.openai.models.live

import com.openai.errors.OpenAIInvalidDataException

object ContentTypeValidator : (InitialItem.Assistant.Content.OutputText.Type) -> Unit {

    override fun invoke(type: InitialItem.Assistant.Content.OutputText.Type) {
        if (!type.validated) {
            when (type) {
                InitialItem.Assistant.Content.OutputText.Type.OUTPUT_TEXT -> {}
                else -> throw OpenAIInvalidDataException("Unknown Type: ${type.value}")
            }
            // Setting the flag here lets later calls skip the check.
            type.validated = true
        }
    }
}
