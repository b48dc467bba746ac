/*
 * Checks an assistant item status: IN_PROGRESS and COMPLETED pass, and any other value throws
 * OpenAIInvalidDataException naming the raw value.
 */
package com.openai.models.live

import com.openai.errors.OpenAIInvalidDataException

object AssistantStatusValidator :
    (InitialItem.Assistant.Status) -> Unit {

    override fun invoke(status: InitialItem.Assistant.Status) {
        if (!status.validated) {
            when (status) {
                InitialItem.Assistant.Status.IN_PROGRESS,
                InitialItem.Assistant.Status.COMPLETED -> {}
                else -> throw OpenAIInvalidDataException("Unknown Status: ${status.value}")
            }
            // The flag is set only after the check passes, so a rejected status is checked again
            // on the next call.
            status.validated = true
        }
    }
}
