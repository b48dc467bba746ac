/*
 * Checks the optional format and output audio entries, passing each present one to its own
 * validator.
 */
package com.openai.models.live

object AudioOptionsMapper :
    (SessionResource.Audio) -> Unit {

    override fun invoke(options: SessionResource.Audio) {
        if (!options.validated) {
            options.formatOptions.getOptional("format").ifPresent { AudioFormatValidator(it) }
            options.outputOptions.getOptional("output").ifPresent { AudioOutputValidator(it) }
            // Reached only if neither nested validator threw.
            options.validated = true
        }
    }
}
