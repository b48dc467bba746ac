/*
 * Checks a reasoning effort against six accepted values, from NONE through XHIGH, and throws
 * OpenAIInvalidDataException naming any other raw value.
 */
package com.openai.models.live

import com.openai.errors.OpenAIInvalidDataException

object EffortValidator : (ResponsesDelegationUpdateConfig.Reasoning.Effort) -> Unit {

    override fun invoke(effort: ResponsesDelegationUpdateConfig.Reasoning.Effort) {
        if (!effort.validated) {
            when (effort) {
                ResponsesDelegationUpdateConfig.Reasoning.Effort.NONE,
                ResponsesDelegationUpdateConfig.Reasoning.Effort.MINIMAL,
                ResponsesDelegationUpdateConfig.Reasoning.Effort.LOW,
                ResponsesDelegationUpdateConfig.Reasoning.Effort.MEDIUM,
                ResponsesDelegationUpdateConfig.Reasoning.Effort.HIGH,
                ResponsesDelegationUpdateConfig.Reasoning.Effort.XHIGH -> {}
                else -> throw OpenAIInvalidDataException("Unknown Effort: ${effort.value}")
            }
            // For example, MEDIUM matches the listed branch and gets flagged here, so a second
            // call on the same value returns at the first check without reaching the when.
            effort.validated = true
        }
    }
}
