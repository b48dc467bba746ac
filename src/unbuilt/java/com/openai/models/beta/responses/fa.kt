/*
 * Casts the value to a code interpreter container and returns its validity() result.
 */
package com.openai.models.beta.responses

import unnamed.Callback

object fa : Callback {

    override fun invoke(value: Any?): Any? {
        return (value as BetaTool.CodeInterpreter.Container).validity()
    }
}
