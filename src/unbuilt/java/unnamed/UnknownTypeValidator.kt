/*
 * Checks a TypedObject.Type once, allowing only the three known values and throwing for anything
 * else.
 */
package unnamed

import com.openai.errors.OpenAIInvalidDataException

object UnknownTypeValidator : (TypedObject.Type) -> Unit {

    override fun invoke(type: TypedObject.Type) {
        // The flag is set only after a type passes the check, so a type that fails is checked
        // again on the next call.
        if (!type.validated) {
            // Resolving the known value rejects unrecognized types.
            when (type) {
                TypedObject.Type.FIRST -> TypedObject.Type.Known.FIRST
                TypedObject.Type.SECOND -> TypedObject.Type.Known.SECOND
                TypedObject.Type.THIRD -> TypedObject.Type.Known.THIRD
                else -> throw OpenAIInvalidDataException("Unknown Type: ${type.value}")
            }
            type.validated = true
        }
    }
}
