/*
 * Validates a DetailContainer.Detail once: KNOWN_FIRST, KNOWN_SECOND and KNOWN_THIRD pass, and any
 * other value throws OpenAIInvalidDataException naming its value.
 */
package unnamed

import com.openai.errors.OpenAIInvalidDataException

object DetailValidator : Function1<DetailContainer.Detail, Unit> {
    override operator fun invoke(detail: DetailContainer.Detail) {
        if (!detail.validated) {
            // Known values pass; anything else is rejected
            if (detail == DetailContainer.Detail.KNOWN_FIRST || detail == DetailContainer.Detail.KNOWN_SECOND) {
            } else if (detail == DetailContainer.Detail.KNOWN_THIRD) {
            } else {
                throw OpenAIInvalidDataException("Unknown Detail: ${detail.value}")
            }
            // The flag is set only after a pass, so a rejected detail is checked again on every
            // call.
            detail.validated = true
        }
    }

}
