/*
 * Captures ServerEvent.h as a runtime generic type for Jackson deserialization.
 */
package com.openai.models.live

import com.fasterxml.jackson.core.type.TypeReference

internal class ServerEventDeserializerTypeRef22 : TypeReference<ServerEvent.h>()
