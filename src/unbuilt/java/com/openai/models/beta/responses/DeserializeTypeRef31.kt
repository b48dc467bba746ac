/*
 * Subclassing Jackson's TypeReference captures BetaResponseOutputItemVariant31 as a runtime type
 * readers can target.
 */
package com.openai.models.beta.responses

import com.fasterxml.jackson.core.type.TypeReference

class `BetaResponseOutputItem$Deserializer$deserialize$$inlined$jacksonTypeRef$31` :
    TypeReference<BetaResponseOutputItemVariant31>()
