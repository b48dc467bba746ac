/*
 * Checks a text verbosity level: LOW, MEDIUM and HIGH pass, and any other value throws
 * OpenAIInvalidDataException.
 */
package com.openai.models.live

import com.openai.errors.OpenAIInvalidDataException

object VerbosityValidator : (ResponsesDelegationUpdateConfig.Text.Verbosity) -> Unit {

    override fun invoke(verbosity: ResponsesDelegationUpdateConfig.Text.Verbosity) {
        if (!verbosity.validated) {
            when (verbosity) {
                ResponsesDelegationUpdateConfig.Text.Verbosity.LOW,
                ResponsesDelegationUpdateConfig.Text.Verbosity.MEDIUM,
                ResponsesDelegationUpdateConfig.Text.Verbosity.HIGH -> {}
                else -> throw OpenAIInvalidDataException("Unknown Verbosity: ${verbosity.value}")
            }
            // For example, HIGH passes and is flagged here, while an unlisted value throws first
            // and leaves the flag false.
            verbosity.validated = true
        }
    }
}
