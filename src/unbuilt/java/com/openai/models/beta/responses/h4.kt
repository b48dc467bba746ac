/*
 * Casts the value to a function call output caller, calls validate(), and returns UNIT.
 */
package com.openai.models.beta.responses

import unnamed.Callback
import unnamed.CoroutineUtils

object h4 : Callback {

    override fun invoke(value: Any?): Any? {
        (value as BetaResponseInputItem.FunctionCallOutput.Caller).validate()
        return CoroutineUtils.UNIT
    }
}
