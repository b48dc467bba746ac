/*
 * Validates a usage builder once. It requires numeric input, output and total token counts and a
 * type of "tokens", otherwise throwing OpenAIInvalidDataException. Input token details, if
 * present, go to a handler, and then the builder is marked validated.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.openai.core.JsonValue
import com.openai.errors.OpenAIInvalidDataException

object TokenUsageValidator : (ResponseUsage.UsageBuilder) -> Unit {
  override fun invoke(builder: ResponseUsage.UsageBuilder) {
    // Repeat calls return at once, once validation has succeeded.
    if (builder.validated) {
      return
    }

    // Read each required field to validate it; the values themselves are not needed.
    (builder.inputTokens.getRequired("input_tokens") as Number).toLong()
    (builder.outputTokens.getRequired("output_tokens") as Number).toLong()
    (builder.totalTokens.getRequired("total_tokens") as Number).toLong()
    // The type must be "tokens".
    val type = builder._type()
    if (!StringUtils2.isValidType(JsonValue.Companion, "tokens", type)) {
      throw OpenAIInvalidDataException(
        StringUtils2.describe("'type' is invalid, received ", type),
      )
    }
    // The handler runs only when input token details are present.
    builder.inputTokenDetails.getOptional("input_token_details").ifPresent(
      ConsumerAdapter(InputTokenDetailsHandler, 27.toByte()),
    )
    // Set only after every check has passed, so a failed validation is retried on the next call.
    builder.validated = true
  }
}
