/*
 * Turns SessionUpdateConfig.Delegation checking into a function value via its validate().
 */
package com.openai.models.live

object SessionUpdateDelegationValidator :
    (SessionUpdateConfig.Delegation) -> Unit {

    override fun invoke(delegation: SessionUpdateConfig.Delegation) {
        delegation.validate()
    }
}
