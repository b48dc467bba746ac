/*
 * Casts the value to a tool choice and returns its validity() result.
 */
package com.openai.models.beta.responses

import unnamed.Callback

object fb : Callback {

    override fun invoke(value: Any?): Any? {
        return (value as ResponseCreateParams.ToolChoice).validity()
    }
}
