/*
 * Requires a String "id" entry on the object the first time it is validated, then sets flag c.
 */
package com.openai.models.beta.responses

import unnamed.Callback
import unnamed.CoroutineUtils

object h1 : Callback {

    override fun invoke(value: Any?): Any? {
        val obj = (value as BetaResponse.c)
        if (obj.c) {
            return CoroutineUtils.UNIT
        }
        obj.a.getRequired("id") as String
        obj.c = true
        return CoroutineUtils.UNIT
    }
}
