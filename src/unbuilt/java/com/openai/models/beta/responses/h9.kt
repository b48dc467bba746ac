/*
 * Validates an option group once: five optional entries are read, four of them are passed to
 * nested callbacks when present, and flag g is then set.
 */
package com.openai.models.beta.responses

import unnamed.Callback
import unnamed.CallbackConsumer
import unnamed.CoroutineUtils

object h9 : Callback {

    override fun invoke(value: Any?): Any? {
        val obj = (value as BetaResponsesClientEvent.ResponseCreate.i)
        if (obj.g) {
            return CoroutineUtils.UNIT
        }
        obj.a_4.getOptional("context").ifPresent(CallbackConsumer(y8, 23.toByte()))
        obj.b.getOptional("effort").ifPresent(CallbackConsumer(z8, 24.toByte()))
        obj.c_4.getOptional("generate_summary").ifPresent(CallbackConsumer(a9, 25.toByte()))
        // "mode" is only read, with no nested check.
        obj.d.getOptional("mode")
        obj.e.getOptional("summary").ifPresent(CallbackConsumer(b9, 26.toByte()))
        obj.g = true
        return CoroutineUtils.UNIT
    }
}
