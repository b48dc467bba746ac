/*
 * Jackson type token that keeps the full generic type ServerEventVariant9 when deserializing.
 */
package com.openai.models.live.forks

import com.fasterxml.jackson.core.type.TypeReference
import unnamed.ServerEventVariant9

class ForkServerEventTypeRef9 : TypeReference<ServerEventVariant9>()
