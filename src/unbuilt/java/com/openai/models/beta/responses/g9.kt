/*
 * Accepts a prompt cache retention value only if it is one of two known constants; otherwise it
 * throws OpenAIInvalidDataException naming the raw value.
 */
package com.openai.models.beta.responses

import com.openai.errors.OpenAIInvalidDataException

import unnamed.Callback
import unnamed.CoroutineUtils

object g9 : Callback {

    override fun invoke(value: Any?): Any? {
        val obj = (value as BetaResponsesClientEvent.ResponseCreate.h)
        if (obj.b) {
            return CoroutineUtils.UNIT
        }
        when (obj) {
            BetaResponsesClientEvent.ResponseCreate.h.c -> {}
            BetaResponsesClientEvent.ResponseCreate.h.d -> {}
            else -> throw OpenAIInvalidDataException("Unknown PromptCacheRetention: ${obj.a}")
        }
        // Only reached after a match, so an accepted value is never rechecked.
        obj.b = true
        return CoroutineUtils.UNIT
    }
}
