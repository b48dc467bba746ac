/*
 * Records BetaResponseOutputItem.Variant6 in the generic superclass, where TypeReference looks it
 * up at runtime.
 */
package com.openai.models.beta.responses

import com.fasterxml.jackson.core.type.TypeReference

class `BetaResponseOutputItem$Deserializer$deserialize$$inlined$jacksonTypeRef$6` :
    TypeReference<BetaResponseOutputItem.Variant6>()
