package com.openai.models.graders.gradermodels

import com.openai.errors.OpenAIInvalidDataException
import unnamed.Callback

internal object InputTypeChecker: Callback<ScoreModelGrader.Input.InputType, Unit> {
    override fun invoke(type: ScoreModelGrader.Input.InputType) {
        // Only the known constant is accepted; the result is remembered on the instance
        if (!type.checked) {
            // Any other value throws, leaving checked false, so the check repeats next call.
            if (type != ScoreModelGrader.Input.InputType.content) {
                throw OpenAIInvalidDataException("Unknown Type: ${type.value}")
            }
            // Set only after a successful match, so later calls skip the comparison.
            type.checked = true
        }
    }
}
