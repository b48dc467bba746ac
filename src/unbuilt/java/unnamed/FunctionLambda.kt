/*
 * Throws OpenAIInvalidDataException for any unchecked object field other than the sentinel.
 */
package unnamed

import com.openai.errors.OpenAIInvalidDataException

/* synthetic */ object FunctionLambda : Function1<Any?, Unit> {
    override fun invoke(p0: Any?): Unit {
        val objectField = p0 as ObjectModel.ObjectField
        if (!objectField.checked) {
            if (objectField != ObjectModel.ObjectField.sentinel) {
                throw OpenAIInvalidDataException("Unknown Object: " + objectField.name)
            }

            // Only the sentinel gets here, so any other unchecked field throws again on every
            // call.
            objectField.checked = true
        }

        return Unit
    }
}
