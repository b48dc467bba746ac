/*
 * Callback that runs a ScoreModelGrader Validator by calling its validate method and returns
 * nothing.
 */
package com.openai.models.graders.gradermodels

import unnamed.Callback

internal object ValidatorRunner: Callback<ScoreModelGrader.Validator, Unit> {
    override fun invoke(validator: ScoreModelGrader.Validator) {
        validator.validate()
    }
}
