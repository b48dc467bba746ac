/*
 * Gives Jackson a fixed type token for deserializing BetaResponseFunctionToolCallOutputItem
 * values.
 */
package com.openai.models.beta.responses

import com.fasterxml.jackson.core.type.TypeReference

class BetaResponseFunctionToolCallOutputItemTypeRef :
    TypeReference<BetaResponseFunctionToolCallOutputItem>()
