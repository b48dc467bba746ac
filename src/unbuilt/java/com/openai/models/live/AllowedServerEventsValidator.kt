/*
 * Turns DataChannelConfig.AllowedServerEvents checking into a function value by calling the
 * object's own validate().
 */
package com.openai.models.live

object AllowedServerEventsValidator :
    (DataChannelConfig.AllowedServerEvents) -> Unit {

    override fun invoke(events: DataChannelConfig.AllowedServerEvents) {
        events.validate()
    }
}
