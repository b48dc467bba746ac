/*
 * Casts the value to a function tool call output and returns its validity() result.
 */
package com.openai.models.beta.responses

import unnamed.Callback

object h3 : Callback {

    override fun invoke(value: Any?): Any? {
        return (value as BetaResponseFunctionToolCallOutputItem.Output).validity()
    }
}
