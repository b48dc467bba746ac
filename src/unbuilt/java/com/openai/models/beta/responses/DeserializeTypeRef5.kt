/*
 * Fixes BetaResponseOutputItem.AgentMessage as the type argument, so Jackson can bind JSON to it.
 */
package com.openai.models.beta.responses

import com.fasterxml.jackson.core.type.TypeReference

class `BetaResponseOutputItem$Deserializer$deserialize$$inlined$jacksonTypeRef$5` :
    TypeReference<BetaResponseOutputItem.AgentMessage>()
