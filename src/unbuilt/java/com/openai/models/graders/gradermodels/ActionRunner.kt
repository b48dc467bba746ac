/*
 * Callback that runs each Action it receives by calling its execute method and returns nothing.
 */
package com.openai.models.graders.gradermodels

import unnamed.Action
import unnamed.Callback

internal object ActionRunner: Callback<Action, Unit> {
    override fun invoke(action: Action) {
        action.execute()
    }
}
