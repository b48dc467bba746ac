/*
 * Validates a steer input function call output status once: it must be one of three constants,
 * otherwise OpenAIInvalidDataException reports the raw value.
 */
package com.openai.models.beta.responses

import com.openai.errors.OpenAIInvalidDataException

import unnamed.Callback
import unnamed.CoroutineUtils

object h8 : Callback {

    override fun invoke(value: Any?): Any? {
        val obj = (value as BetaResponseSteerInput.ResponseSteerInputItem.FunctionCallOutput.c)
        if (obj.b) {
            return CoroutineUtils.UNIT
        }
        // Matching is by equality with the constants; for example, an unmatched value whose a is x
        // throws "Unknown Status: x".
        when (obj) {
            BetaResponseSteerInput.ResponseSteerInputItem.FunctionCallOutput.c.c -> {}
            BetaResponseSteerInput.ResponseSteerInputItem.FunctionCallOutput.c.d -> {}
            BetaResponseSteerInput.ResponseSteerInputItem.FunctionCallOutput.c.e -> {}
            else -> throw OpenAIInvalidDataException("Unknown Status: ${obj.a}")
        }
        obj.b = true
        return CoroutineUtils.UNIT
    }
}
