/*
 * Checks the optional verbosity entry of a text config with VerbosityValidator.
 */
package com.openai.models.live

object TextOptionsApplier :
    (ResponsesDelegationUpdateConfig.Text) -> Unit {

    override fun invoke(options: ResponsesDelegationUpdateConfig.Text) {
        if (!options.validated) {
            options.verbosityOptions.getOptional("verbosity").ifPresent { VerbosityValidator(it) }
            // An absent verbosity still lets the options be flagged.
            options.validated = true
        }
    }
}
