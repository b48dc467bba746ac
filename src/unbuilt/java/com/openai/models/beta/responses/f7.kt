/*
 * Checks a status value against three accepted constants, throwing OpenAIInvalidDataException for
 * anything else.
 */
package com.openai.models.beta.responses

import com.openai.errors.OpenAIInvalidDataException

import unnamed.Callback
import unnamed.CoroutineUtils

object f7 : Callback {

    override fun invoke(value: Any?): Any? {
        val obj = (value as BetaResponseOutputItem.f.c)
        if (obj.b) {
            return CoroutineUtils.UNIT
        }
        when (obj) {
            BetaResponseOutputItem.f.c.c -> {}
            BetaResponseOutputItem.f.c.d -> {}
            BetaResponseOutputItem.f.c.e -> {}
            else -> throw OpenAIInvalidDataException("Unknown Status: ${obj.a}")
        }
        // Set only after the check passes, so later calls return at once, while a rejected value
        // is checked again.
        obj.b = true
        return CoroutineUtils.UNIT
    }
}
