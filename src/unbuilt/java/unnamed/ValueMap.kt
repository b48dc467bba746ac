/*
 * A Map that also returns one further value through value().
 */
package unnamed

interface ValueMap : Map<Any?, Any?> {
    fun value(): Any?
}
