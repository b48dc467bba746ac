/*
 * Turns SessionResource.Delegation checking into a function value by calling its validate().
 */
package com.openai.models.live

object DelegationValidator : (SessionResource.Delegation) -> Unit {

    override fun invoke(delegation: SessionResource.Delegation) {
        delegation.validate()
    }
}
