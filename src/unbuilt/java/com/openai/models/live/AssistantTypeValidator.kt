/*
 * Accepts MESSAGE as the only assistant item type and throws OpenAIInvalidDataException for any
 * other value.
 */
package com.openai.models.live

import com.openai.errors.OpenAIInvalidDataException

object AssistantTypeValidator :
    (InitialItem.Assistant.Type) -> Unit {

    override fun invoke(type: InitialItem.Assistant.Type) {
        if (!type.validated) {
            when (type) {
                InitialItem.Assistant.Type.MESSAGE -> {}
                else -> throw OpenAIInvalidDataException("Unknown Type: ${type.value}")
            }
            // Once set, later calls skip the when entirely.
            type.validated = true
        }
    }
}
