/*
 * Checks the optional effort and summary entries of a reasoning config, using EffortValidator and
 * SummaryValidator.
 */
package com.openai.models.live

object ReasoningOptionsApplier :
    (ResponsesDelegationUpdateConfig.Reasoning) -> Unit {

    override fun invoke(options: ResponsesDelegationUpdateConfig.Reasoning) {
        if (!options.validated) {
            options.effortOptions.getOptional("effort").ifPresent { EffortValidator(it) }
            options.summaryOptions.getOptional("summary").ifPresent { SummaryValidator(it) }
            // If either nested check throws, this line is never reached.
            options.validated = true
        }
    }
}
