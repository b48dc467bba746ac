/*
 * Captures ServerEventVariant13 as a runtime generic type for Jackson deserialization.
 */
package com.openai.models.live

import com.fasterxml.jackson.core.type.TypeReference

import unnamed.ServerEventVariant13

internal class ServerEventDeserializerTypeRef13 : TypeReference<ServerEventVariant13>()
