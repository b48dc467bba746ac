/*
 * Runs validate() on a caller object and returns UNIT; any exception from validate() propagates to
 * the invoker.
 */
package com.openai.models.beta.responses

import unnamed.Callback
import unnamed.CoroutineUtils

object g8 : Callback {

    override fun invoke(value: Any?): Any? {
        (value as BetaResponseSteerInput.ResponseSteerInputItem.FunctionCallOutput.Caller).validate()
        return CoroutineUtils.UNIT
    }
}
