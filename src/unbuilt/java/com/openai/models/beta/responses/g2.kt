/*
 * Casts the value to a custom tool call output and returns its validity() result.
 */
package com.openai.models.beta.responses

import unnamed.Callback

object g2 : Callback {

    override fun invoke(value: Any?): Any? {
        return (value as BetaResponseCustomToolCallOutput.Output).validity()
    }
}
