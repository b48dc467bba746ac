/*
 * Checks a Detail once: the three known constants pass, and any other value throws
 * OpenAIInvalidDataException that includes its raw value.
 */
package unnamed

import com.openai.errors.OpenAIInvalidDataException

object DetailValidator2 : Callback<DetailParams.Detail> {
    override fun invoke(detail: DetailParams.Detail) {
        if (!detail.validated) {
            when (detail) {
                DetailParams.Detail.FIRST_KNOWN -> {

                }
                DetailParams.Detail.SECOND_KNOWN -> {

                }
                DetailParams.Detail.THIRD_KNOWN -> {

                }
                else -> {
                    throw OpenAIInvalidDataException(
                        "Unknown Detail: ${detail.value}"
                    )
                }
            }
            // Because the exception skips this line, only a detail that passed is marked
            // validated; an unknown one is rechecked and throws again on each call.
            detail.validated = true
        }
    }
}
