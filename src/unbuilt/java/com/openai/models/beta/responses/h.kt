/*
 * Walks a list of allowed-caller values, requiring each unchecked one to equal one of two
 * constants and flagging it as checked.
 */
package com.openai.models.beta.responses

import com.openai.errors.OpenAIInvalidDataException

import unnamed.Callback
import unnamed.CoroutineUtils

object h : Callback {

    override fun invoke(value: Any?): Any? {
        (value as List<BetaCustomTool.a>).forEach {
            if (it.b) {
                // Skips to the next element; it does not end the loop.
                return@forEach
            }
            when (it) {
                BetaCustomTool.a.c -> {}
                BetaCustomTool.a.d -> {}
                else -> throw OpenAIInvalidDataException("Unknown AllowedCaller: ${it.a}")
            }
            it.b = true
        }
        return CoroutineUtils.UNIT
    }
}
