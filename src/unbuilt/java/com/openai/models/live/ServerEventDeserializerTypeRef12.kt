/*
 * Captures ServerEventVariant12 as a runtime generic type for Jackson deserialization.
 */
package com.openai.models.live

import com.fasterxml.jackson.core.type.TypeReference

import unnamed.ServerEventVariant12

internal class ServerEventDeserializerTypeRef12 : TypeReference<ServerEventVariant12>()
