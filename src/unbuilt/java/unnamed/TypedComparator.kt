/*
 * Packs many unrelated orderings into one Comparator, with the byte given at construction choosing
 * the branch that compare runs. Each branch casts its arguments to the type it expects, so a wrong
 * type or a null where !! is used throws. Modes 8, 9 and 18 swap x and y to sort in descending
 * order. Several branches delegate string ordering to TextOrder, and the companion keeps a shared
 * instance fixed to mode 19.
 */
package unnamed

import android.view.View

import ads_mobile_sdk.d9
import ads_mobile_sdk.yt2
import com.google.android.gms.common.api.Scope
import com.google.android.gms.location.ActivityTransition

import java.util.Comparator
import java.util.Objects

/**
 * Values 0 to 21 pick the matching branch; any other byte falls through to the final else branch.
 */
class TypedComparator(@JvmField val inductionElementAdapter: Byte) : Comparator<Any?> {
    override fun compare(x: Any?, y: Any?): Int {
        when (inductionElementAdapter.toInt()) {
            // Mode 0 orders int arrays by element 0 alone, so arrays with equal first elements
            // compare as 0.
            0 -> return (x as IntArray)[0] - (y as IntArray)[0]
            1 -> {
                val first = x as String
                val second = y as String
                val minLength = Math.min(first.length, second.length)
                // characters before index 4 are not compared
                var index = 4

                // Example: "abcdX" against "wxyzA" gives 1, since 'X' is greater than 'A' at index
                // 4. "abcde" against "abcdef" gives -1, because all shared characters match and
                // the shorter one sorts first. Strings of five characters or fewer are ordered by
                // length alone.
                while (true) {
                    if (index >= minLength) {
                        val firstLength = first.length
                        val secondLength = second.length
                        return if (firstLength == secondLength) 0 else if (firstLength < secondLength) -1 else 1
                    }

                    var char1: Char = first[index]
                    var char2: Char = second[index]
                    if (char1 != char2) {
                        return if (char1.compareTo(char2) < 0) -1 else 1
                    }

                    ++index
                }
            }

            2 -> {
                // Mode 2 puts null first, returns 0 when both are null or equal, and otherwise
                // uses natural String order.
                val first = x as String?
                val second = y as String?
                return if (Objects.equals(first, second)) 0 else if (first == null) -1 else if (second == null) 1 else first.compareTo(
                    second
                )
            }

            3 -> {
                val first = x as View
                val second = y as View
                val views = ViewStore.views
                val firstZ = first.z
                val secondZ = second.z
                // Higher z sorts first: z 5 against 2 gives -1. If either z is NaN, neither
                // comparison holds and the result is 0.
                return if (firstZ > secondZ) -1 else if (!(firstZ < secondZ)) 0 else 1
            }

            4 -> {
                // Order of tie-breaks: tasks with a non-null view come first, then immediate
                // tasks, then higher viewVelocity, then smaller distanceToItem.
                val first = x as PrefetchTask?
                val second = y as PrefetchTask?
                return if ((first!!.view == null) == (second!!.view == null)) {
                    val immediate = first.immediate
                    if (immediate == second.immediate) {
                        val velocityDelta: Int = second.viewVelocity - first.viewVelocity
                        if (velocityDelta != 0) velocityDelta else first.distanceToItem - second.distanceToItem
                    } else if (immediate) -1 else 1
                } else if (first.view == null) 1 else -1
            }

            // Mode 5 uses the natural order of x, which must be Comparable to y's type.
            5 ->
                return (x as Comparable<Any?>).compareTo(y)

            // Ascending by top, so views higher on screen sort first.
            6 -> return (x as View?)!!.top - (y as View?)!!.top

            7 -> return (x as OrderedItem?)!!.order - (y as OrderedItem?)!!.order

            // Arguments are swapped, so larger created values come first: 10 against 20 gives 1.
            8 -> return ((y as CreatedEntry).created.getRequired("created") as Number).toLong()
                .compareTo(((x as CreatedEntry).created.getRequired("created") as Number).toLong())

            // Arguments are swapped here as well, giving a descending order.
            9 ->
                return (y as yt2).a.a.e()
                    .compareTo((x as yt2).a.a.e())

            // Compares the entries' String keys through TextOrder; mode 17 is identical.
            10 ->
                return TextOrder.compare(
                    (x as Map.Entry<*, *>).key as String?,
                    (y as Map.Entry<*, *>).key as String?
                )

            11 -> return (x as d9).w().compareTo((y as d9).w())
            // Booleans are ordered by their text, "false" or "true", through TextOrder.
            12 -> return TextOrder.compare((x as Boolean).toString(), (y as Boolean).toString())
            // Modes 13 to 15 are identical: each compares the toString text, and a null argument
            // passes null to TextOrder.
            13 -> return TextOrder.compare(x?.toString(), y?.toString())
            14 -> return TextOrder.compare(x?.toString(), y?.toString())
            15 -> return TextOrder.compare(x?.toString(), y?.toString())
            // The string template turns a null key into "null", so plain String.compareTo never
            // receives null.
            16 ->
                return "${(x as Map.Entry<*, *>).key}".compareTo("${(y as Map.Entry<*, *>).key}")

            17 ->
                return TextOrder.compare(
                    (x as Map.Entry<*, *>).key as String?,
                    (y as Map.Entry<*, *>).key as String?
                )

            // Arguments are swapped, so longer strings sort first.
            18 -> return (y as String).length.compareTo((x as String).length)
            // Modes 19 and 20 both order ascending by g.
            19 -> return (x as Scope).g.compareTo((y as Scope).g)
            20 -> return (x as Scope).g.compareTo((y as Scope).g)
            21 -> {
                val first = x as Map.Entry<*, *>
                val second = y as Map.Entry<*, *>
                // Both entries must be non-null, and their keys must be comparable with each
                // other.
                Objects.requireNonNull(first)
                Objects.requireNonNull(second)
                val firstKey = first.key as Comparable<Any?>
                val secondKey = second.key as Comparable<Any?>
                return firstKey.compareTo(secondKey)
            }

            else -> {
                val first = x as ActivityTransition?
                val second = y as ActivityTransition?
                Checks.notNull(first)
                Checks.notNull(second)
                val firstActivityType = first!!.f
                // Stays 1 unless the g values are equal (giving 0) or the first g is smaller
                // (giving -1).
                var result = 1
                val secondActivityType = second!!.f
                if (firstActivityType != secondActivityType) {
                    return if (firstActivityType < secondActivityType) -1 else 1
                }

                val firstTransitionType = first.g
                val secondTransitionType = second.g
                if (firstTransitionType == secondTransitionType) {
                    result = 0
                } else if (firstTransitionType < secondTransitionType) {
                    result = -1
                }

                return result
            }
        }
    }

    /**
     * Shared comparator fixed to mode 19, which orders Scope values by g.
     */
    companion object {
        @JvmField
        val SCOPE_ORDER = TypedComparator(19)
    }
}
