/*
 * Captures ServerEventVariant15 as a runtime generic type for Jackson deserialization.
 */
package com.openai.models.live

import com.fasterxml.jackson.core.type.TypeReference

import unnamed.ServerEventVariant15

internal class ServerEventDeserializerTypeRef15 : TypeReference<ServerEventVariant15>()
