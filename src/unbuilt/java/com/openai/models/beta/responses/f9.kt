/*
 * Validates an option group once: four optional entries are read, and two of them are passed on to
 * further callbacks when present.
 */
package com.openai.models.beta.responses

import unnamed.Callback
import unnamed.CallbackConsumer
import unnamed.CoroutineUtils

object f9 : Callback {

    override fun invoke(value: Any?): Any? {
        val obj = (value as BetaResponsesClientEvent.ResponseCreate.g)
        if (obj.f) {
            return CoroutineUtils.UNIT
        }
        obj.a.getOptional("comparison_response_id")
        // ifPresent skips the nested callback when the entry is absent.
        obj.b.getOptional("mode").ifPresent(CallbackConsumer(w8, 21.toByte()))
        obj.c.getOptional("prewarm")
        obj.d.getOptional("ttl").ifPresent(CallbackConsumer(x8, 22.toByte()))
        obj.f = true
        return CoroutineUtils.UNIT
    }
}
