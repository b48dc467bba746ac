/*
 * Jackson type token that keeps the full generic type ServerEventVariant2 when deserializing.
 */
package com.openai.models.live.forks

import com.fasterxml.jackson.core.type.TypeReference
import unnamed.ServerEventVariant2

class ForkServerEventTypeRef2 : TypeReference<ServerEventVariant2>()
