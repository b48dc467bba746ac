/*
 * Sets the object's flag a on the first call and otherwise does nothing, so repeat calls only
 * return UNIT.
 */
package com.openai.models.beta.responses

import unnamed.Callback
import unnamed.CoroutineUtils

object i0 : Callback {

    override fun invoke(value: Any?): Any? {
        val obj = (value as BetaNamespaceTool.Tool.c.c_2)
        if (obj.a) {
            return CoroutineUtils.UNIT
        }
        obj.a = true
        return CoroutineUtils.UNIT
    }
}
