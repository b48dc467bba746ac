/*
 * Captures BetaResponseFunctionToolCallOutputItem in the TypeReference supertype, which Jackson
 * reads back through reflection.
 */
package com.openai.models.beta.responses

import com.fasterxml.jackson.core.type.TypeReference

class `BetaResponseOutputItem$Deserializer$deserialize$$inlined$jacksonTypeRef$4` :
    TypeReference<BetaResponseFunctionToolCallOutputItem>()
