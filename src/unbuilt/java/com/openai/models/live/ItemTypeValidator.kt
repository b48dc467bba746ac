/*
 * Accepts INPUT_TEXT as the only user content type and throws OpenAIInvalidDataException
 * otherwise.
 */
package com.openai.models.live

import com.openai.errors.OpenAIInvalidDataException

object ItemTypeValidator : (InitialItem.User.Content.Type) -> Unit {

    override fun invoke(type: InitialItem.User.Content.Type) {
        if (!type.validated) {
            when (type) {
                InitialItem.User.Content.Type.INPUT_TEXT -> {}
                else -> throw OpenAIInvalidDataException("Unknown Type: ${type.value}")
            }
            // Left unset when the type is rejected.
            type.validated = true
        }
    }
}
