/*
 * Captures ServerEventVariant9 as a runtime generic type for Jackson deserialization.
 */
package com.openai.models.live

import com.fasterxml.jackson.core.type.TypeReference

import unnamed.ServerEventVariant9

internal class ServerEventDeserializerTypeRef9 : TypeReference<ServerEventVariant9>()
