/*
 * Exposes a session voice's validity() result as a function value returning Int.
 */
package com.openai.models.live

object VoiceValidity : (SessionConfig.Audio.Output.Voice) -> Int {

    override fun invoke(voice: SessionConfig.Audio.Output.Voice): Int {
        return voice.validity()
    }
}
