/*
 * Captures ServerEvent.f as a runtime generic type for Jackson deserialization.
 */
package com.openai.models.live

import com.fasterxml.jackson.core.type.TypeReference

internal class ServerEventDeserializerTypeRef18 : TypeReference<ServerEvent.f>()
