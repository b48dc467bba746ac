/*
 * Adapts a two-argument call to QueryParams.Builder.put(String, Iterable), casting both arguments
 * and returning the Unit value rather than the builder.
 */
package unnamed

import kotlin.jvm.internal.AdaptedFunctionReference

/** @suppress */ class QueryPutReference(receiver: Any?) : AdaptedFunctionReference(
    2, receiver, QueryParams.Builder::class.java, "put",
    "put(Ljava/lang/String;Ljava/lang/Iterable;)Lcom/openai/core/http/QueryParams\$Builder;", 8
), SuspendFunction {
    override fun invoke(p1: Any, p2: Any): Any? {
        val key = p1 as String
        val values = p2 as Iterable<String>
        (receiver as QueryParams.Builder).put(key, values)
        return UnitValue.INSTANCE
    }
}
