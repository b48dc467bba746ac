/*
 * Requires a String "agent_name" on the object the first time it is seen, recording success in
 * flag c.
 */
package com.openai.models.beta.responses

import unnamed.Callback
import unnamed.CoroutineUtils

object g5 : Callback {

    override fun invoke(value: Any?): Any? {
        val obj = (value as BetaResponseInputItem.p.a)
        if (obj.c) {
            return CoroutineUtils.UNIT
        }
        obj.a.getRequired("agent_name") as String
        obj.c = true
        return CoroutineUtils.UNIT
    }
}
