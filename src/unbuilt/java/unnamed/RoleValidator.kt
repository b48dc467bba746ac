/*
 * Throws OpenAIInvalidDataException unless the value is one of three accepted constants, flagging
 * accepted values so repeat calls skip checking.
 */
package unnamed

import com.openai.errors.OpenAIInvalidDataException
import kotlin.jvm.internal.Lambda

object RoleValidator : Lambda<Unit>(1), (fg0.d) -> Unit {
  override fun invoke(d1: fg0.d) {
    if (!d1.b) {
      if (d1 != fg0.d.c &&
        d1 != fg0.d.d &&
        d1 != fg0.d.e
      ) throw OpenAIInvalidDataException("Unknown Role: ${d1.a}")
      d1.b = true
    }
  }
}
