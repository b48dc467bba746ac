/*
 * Checks a user item status: IN_PROGRESS and COMPLETED pass, and any other value throws
 * OpenAIInvalidDataException.
 */
package com.openai.models.live

import com.openai.errors.OpenAIInvalidDataException

object ItemStatusValidator : (InitialItem.User.Status) -> Unit {

    override fun invoke(status: InitialItem.User.Status) {
        if (!status.validated) {
            when (status) {
                InitialItem.User.Status.IN_PROGRESS, InitialItem.User.Status.COMPLETED -> {}
                else -> throw OpenAIInvalidDataException("Unknown Status: ${status.value}")
            }
            // Because the flag is stored on the value, every holder of this instance skips the
            // check afterwards.
            status.validated = true
        }
    }
}
