/*
 * Captures BetaResponseFunctionWebSearch as a Jackson TypeReference for typed conversion of JSON
 * trees.
 */
package com.openai.models.beta.responses

import com.fasterxml.jackson.core.type.TypeReference

class `BetaResponseOutputItem$Deserializer$deserialize$$inlined$jacksonTypeRef$8` :
    TypeReference<BetaResponseFunctionWebSearch>()
