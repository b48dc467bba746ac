/*
 * Checks each allowed-caller value in a namespace tool list in turn against two constants;
 * already-flagged items are skipped, and an empty list passes.
 */
package com.openai.models.beta.responses

import com.openai.errors.OpenAIInvalidDataException

import unnamed.Callback
import unnamed.CoroutineUtils

object h0 : Callback {

    override fun invoke(value: Any?): Any? {
        (value as List<BetaNamespaceTool.Tool.c.a>).forEach {
            if (it.b) {
                return@forEach
            }
            when (it) {
                BetaNamespaceTool.Tool.c.a.c -> {}
                BetaNamespaceTool.Tool.c.a.d -> {}
                else -> throw OpenAIInvalidDataException("Unknown AllowedCaller: ${it.a}")
            }
            // Items before a failing one stay flagged, since the exception stops the loop midway.
            it.b = true
        }
        return CoroutineUtils.UNIT
    }
}
