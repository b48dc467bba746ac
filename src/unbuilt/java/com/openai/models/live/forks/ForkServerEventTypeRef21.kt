/*
 * Jackson type token that keeps the full type of the nested TransportAnswered event for reading.
 */
package com.openai.models.live.forks

import com.fasterxml.jackson.core.type.TypeReference
import com.openai.models.live.forks.ForkServerEvent.TransportAnswered

class ForkServerEventTypeRef21 : TypeReference<TransportAnswered>()
