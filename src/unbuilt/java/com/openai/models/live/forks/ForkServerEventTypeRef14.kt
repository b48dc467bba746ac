/*
 * Jackson type token that keeps the full generic type ServerEventVariant14 when deserializing.
 */
package com.openai.models.live.forks

import com.fasterxml.jackson.core.type.TypeReference
import unnamed.ServerEventVariant14

class ForkServerEventTypeRef14 : TypeReference<ServerEventVariant14>()
