/*
 * Validates an object once by requiring its "agent_name" entry as a String, then marks it checked.
 */
package com.openai.models.beta.responses

import unnamed.Callback
import unnamed.CoroutineUtils

object f8 : Callback {

    override fun invoke(value: Any?): Any? {
        val obj = (value as BetaResponseSteerInput.ResponseSteerInputItem.FunctionCallOutput.a)
        if (obj.c) {
            return CoroutineUtils.UNIT
        }
        // The value is discarded; only the lookup and the cast are wanted, for any error they
        // raise.
        obj.a.getRequired("agent_name") as String
        obj.c = true
        return CoroutineUtils.UNIT
    }
}
