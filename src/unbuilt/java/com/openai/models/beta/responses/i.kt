/*
 * Casts the value to a custom tool format, runs its validate(), and returns UNIT.
 */
package com.openai.models.beta.responses

import unnamed.Callback
import unnamed.CoroutineUtils

object i : Callback {

    override fun invoke(value: Any?): Any? {
        (value as BetaCustomTool.Format).validate()
        return CoroutineUtils.UNIT
    }
}
