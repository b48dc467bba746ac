/*
 * Jackson type token that keeps the full type of the nested TransportRinging event for reading.
 */
package com.openai.models.live.forks

import com.fasterxml.jackson.core.type.TypeReference
import com.openai.models.live.forks.ForkServerEvent.TransportRinging

class ForkServerEventTypeRef20 : TypeReference<TransportRinging>()
