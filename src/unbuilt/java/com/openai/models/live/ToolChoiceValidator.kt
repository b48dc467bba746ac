/*
 * Turns ResponsesDelegationUpdateConfig.ToolChoice checking into a function value via its
 * validate().
 */
package com.openai.models.live

object ToolChoiceValidator :
    (ResponsesDelegationUpdateConfig.ToolChoice) -> Unit {

    override fun invoke(choice: ResponsesDelegationUpdateConfig.ToolChoice) {
        choice.validate()
    }
}
