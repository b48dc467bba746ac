/*
 * Checks each code interpreter allowed-caller in a list against two accepted constants, marking
 * each passing item through its flag b.
 */
package com.openai.models.beta.responses

import com.openai.errors.OpenAIInvalidDataException

import unnamed.Callback
import unnamed.CoroutineUtils

object ha : Callback {

    override fun invoke(value: Any?): Any? {
        (value as List<BetaTool.CodeInterpreter.a>).forEach {
            if (it.b) {
                return@forEach
            }
            // Anything else throws, ending the loop with later items left unchecked.
            when (it) {
                BetaTool.CodeInterpreter.a.c -> {}
                BetaTool.CodeInterpreter.a.d -> {}
                else -> throw OpenAIInvalidDataException("Unknown AllowedCaller: ${it.a}")
            }
            it.b = true
        }
        return CoroutineUtils.UNIT
    }
}
