/*
 * Callback that turns a ScoreModelGrader input Content into the nullable Int returned by its
 * validity method.
 */
package com.openai.models.graders.gradermodels

import unnamed.Callback

internal object ContentValidityMapper: Callback<ScoreModelGrader.Input.Content, Int?> {
    override fun invoke(content: ScoreModelGrader.Input.Content): Int? {
        return content.validity()
    }
}
