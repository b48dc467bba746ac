/*
 * Validates an input item function call output status once, accepting exactly three constants and
 * otherwise throwing OpenAIInvalidDataException with the raw value.
 */
package com.openai.models.beta.responses

import com.openai.errors.OpenAIInvalidDataException

import unnamed.Callback
import unnamed.CoroutineUtils

object i4 : Callback {

    override fun invoke(value: Any?): Any? {
        val obj = (value as BetaResponseInputItem.FunctionCallOutput.c)
        if (obj.b) {
            return CoroutineUtils.UNIT
        }
        when (obj) {
            BetaResponseInputItem.FunctionCallOutput.c.c -> {}
            BetaResponseInputItem.FunctionCallOutput.c.d -> {}
            BetaResponseInputItem.FunctionCallOutput.c.e -> {}
            else -> throw OpenAIInvalidDataException("Unknown Status: ${obj.a}")
        }
        // Set after the match, so an accepted value skips the when on later calls.
        obj.b = true
        return CoroutineUtils.UNIT
    }
}
