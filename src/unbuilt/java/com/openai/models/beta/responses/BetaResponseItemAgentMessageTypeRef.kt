/*
 * Subclassing TypeReference keeps the nested AgentMessage type readable by Jackson at runtime.
 */
package com.openai.models.beta.responses

import com.fasterxml.jackson.core.type.TypeReference

class BetaResponseItemAgentMessageTypeRef : TypeReference<BetaResponseItem.AgentMessage>()
