/*
 * Rejects list elements other than two accepted constants with OpenAIInvalidDataException,
 * flagging each accepted element so later calls skip it.
 */
package unnamed

import com.openai.errors.OpenAIInvalidDataException
import kotlin.jvm.internal.Lambda

object AllowedCallerValidator : Lambda<Unit>(1), (List<ih.a>) -> Unit {
  override fun invoke(list: List<ih.a>) {
    list.forEach {
      if (!it.b) {
        if (it != ih.a.c &&
          it != ih.a.d
        ) throw OpenAIInvalidDataException("Unknown AllowedCaller: ${it.a}")
        it.b = true
      }
    }
  }
}
