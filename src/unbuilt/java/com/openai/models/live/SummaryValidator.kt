/*
 * Checks a reasoning summary mode: AUTO, CONCISE and DETAILED pass, and any other value throws
 * OpenAIInvalidDataException with its raw value.
 */
package com.openai.models.live

import com.openai.errors.OpenAIInvalidDataException

object SummaryValidator : (ResponsesDelegationUpdateConfig.Reasoning.Summary) -> Unit {

    override fun invoke(summary: ResponsesDelegationUpdateConfig.Reasoning.Summary) {
        if (!summary.validated) {
            when (summary) {
                ResponsesDelegationUpdateConfig.Reasoning.Summary.AUTO,
                ResponsesDelegationUpdateConfig.Reasoning.Summary.CONCISE,
                ResponsesDelegationUpdateConfig.Reasoning.Summary.DETAILED -> {}
                else -> throw OpenAIInvalidDataException("Unknown Summary: ${summary.value}")
            }
            // For example, CONCISE is flagged here after passing, so the next call on that same
            // instance returns without matching again.
            summary.validated = true
        }
    }
}
