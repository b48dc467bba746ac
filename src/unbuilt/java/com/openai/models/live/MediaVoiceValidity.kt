/*
 * Exposes a media voice's validity() result as a function value returning Int.
 */
package com.openai.models.live

object MediaVoiceValidity : (MediaSessionConfig.Audio.Output.Voice) -> Int {

    override fun invoke(voice: MediaSessionConfig.Audio.Output.Voice): Int {
        return voice.validity()
    }
}
