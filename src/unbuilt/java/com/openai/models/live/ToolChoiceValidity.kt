/*
 * Exposes a tool choice's validity() result as a function value returning Int.
 */
package com.openai.models.live

object ToolChoiceValidity : (ResponsesDelegationUpdateConfig.ToolChoice) -> Int {

    override fun invoke(toolChoice: ResponsesDelegationUpdateConfig.ToolChoice): Int {
        return toolChoice.validity()
    }
}
