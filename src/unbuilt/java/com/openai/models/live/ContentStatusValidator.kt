/*
 * Checks a system item status: IN_PROGRESS and COMPLETED pass, and any other value throws
 * OpenAIInvalidDataException.
 */
package com.openai.models.live

import com.openai.errors.OpenAIInvalidDataException

object ContentStatusValidator : (InitialItem.System.Status) -> Unit {

    override fun invoke(status: InitialItem.System.Status) {
        if (!status.validated) {
            when (status) {
                InitialItem.System.Status.IN_PROGRESS, InitialItem.System.Status.COMPLETED -> {}
                else -> throw OpenAIInvalidDataException("Unknown Status: ${status.value}")
            }
            // The flag is set only on success, so an unknown status throws on every call.
            status.validated = true
        }
    }
}
