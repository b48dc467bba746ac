/*
 * Sets the object's flag a without checking anything else; once it is set, later calls return
 * straight away.
 */
package com.openai.models.beta.responses

import unnamed.Callback
import unnamed.CoroutineUtils

object g1 : Callback {

    override fun invoke(value: Any?): Any? {
        val obj = (value as BetaResponse.e)
        if (obj.a) {
            return CoroutineUtils.UNIT
        }
        obj.a = true
        return CoroutineUtils.UNIT
    }
}
