/*
 * Checks a service tier against six accepted values and throws OpenAIInvalidDataException naming
 * any other raw value.
 */
package com.openai.models.live

import com.openai.errors.OpenAIInvalidDataException

object ServiceTierValidator : (ResponsesDelegationUpdateConfig.ServiceTier) -> Unit {

    override fun invoke(tier: ResponsesDelegationUpdateConfig.ServiceTier) {
        if (!tier.validated) {
            when (tier) {
                ResponsesDelegationUpdateConfig.ServiceTier.AUTO,
                ResponsesDelegationUpdateConfig.ServiceTier.DEFAULT,
                ResponsesDelegationUpdateConfig.ServiceTier.FLEX,
                ResponsesDelegationUpdateConfig.ServiceTier.SCALE,
                ResponsesDelegationUpdateConfig.ServiceTier.PRIORITY,
                ResponsesDelegationUpdateConfig.ServiceTier.STANDARD -> {}
                else -> throw OpenAIInvalidDataException("Unknown ServiceTier: ${tier.value}")
            }
            // For example, FLEX passes the when and is flagged here, while an unlisted tier throws
            // before reaching this line and is checked again on its next call.
            tier.validated = true
        }
    }
}
