/*
 * Turns ResponsesDelegationUpdateConfig checking into a function value via its validate().
 */
package com.openai.models.live

object ResponsesDelegationUpdateConfigValidator :
    (ResponsesDelegationUpdateConfig) -> Unit {

    override fun invoke(value: ResponsesDelegationUpdateConfig) {
        value.validate()
    }
}
