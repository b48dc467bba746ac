/*
 * Captures BetaResponseOutputItem.Variant7 as a TypeReference, keeping its type argument despite
 * erasure.
 */
package com.openai.models.beta.responses

import com.fasterxml.jackson.core.type.TypeReference

class `BetaResponseOutputItem$Deserializer$deserialize$$inlined$jacksonTypeRef$7` :
    TypeReference<BetaResponseOutputItem.Variant7>()
