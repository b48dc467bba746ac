/*
 * Captures BetaResponseOutputItemVariant9, imported from the unnamed package, as a Jackson
 * TypeReference type argument.
 */
package com.openai.models.beta.responses

import com.fasterxml.jackson.core.type.TypeReference
import unnamed.BetaResponseOutputItemVariant9

class `BetaResponseOutputItem$Deserializer$deserialize$$inlined$jacksonTypeRef$9` :
    TypeReference<BetaResponseOutputItemVariant9>()
