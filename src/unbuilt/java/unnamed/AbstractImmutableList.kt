/*
 * Base for read-only lists that still satisfy MutableList: every positional mutator is final and
 * throws UnsupportedOperationException, so subclasses can't re-enable writes through these
 * methods. Reads go through iteration: equals and hashCode walk this list's iterator and follow
 * the List contract, so this list compares equal to any List with the same elements in the same
 * order. Iterators and sub-lists are separate ImmutableIterator, ImmutableListIterator and
 * ImmutableSubList objects built around this list.
 */
package unnamed

abstract class AbstractImmutableList : AbstractReadOnlyCollection, kotlin.collections.MutableList<kotlin.Any?> {
    constructor() : super()

    constructor(ignored: kotlin.Int) : super()

    final override fun add(index: kotlin.Int, element: kotlin.Any?): kotlin.Unit {
        throw kotlin.UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    final override fun addAll(index: kotlin.Int, elements: kotlin.collections.Collection<kotlin.Any?>): kotlin.Boolean {
        throw kotlin.UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    /**
     * Equal only to another List of the same size whose elements match pairwise with ==, which
     * calls equals, so a plain ArrayList of the same elements counts as equal. Because the sizes
     * were checked first, it1 never runs out before it2.
     */
    final override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (other === this) return true
        if (other !is kotlin.collections.List<*>) return false
        val c = other as kotlin.collections.Collection<*>
        val s = this.size
        if (s != c.size)
            return false
        val it1 = c.iterator()
        val it2 = this.iterator()
        while (it2.hasNext()) {
            if (it2.next() != it1.next())
                return false
        }
        return true
    }

    /**
     * Same formula as the List contract, so lists that are equal hash equal. Example: [1, null]
     * gives 31*1+1 = 32, then 31*32+0 = 992.
     */
    final override fun hashCode(): kotlin.Int {
        var result: kotlin.Int = 1
        for (e in this)
            result = 31 * result + (e?.hashCode() ?: 0)
        return result
    }

    /**
     * Linear scan from the front with equals semantics, so the first match wins. Returns -1 when
     * the element is absent or the list is empty.
     */
    override fun indexOf(element: kotlin.Any?): kotlin.Int {
        var index: kotlin.Int = 0
        for (item in this) {
            if (item == element) return index
            ++index
        }
        return -1
    }

    final override fun iterator(): kotlin.collections.MutableIterator<kotlin.Any?> {
        return ImmutableIterator(this, 0.toByte())
    }

    /**
     * Starts past the last element and walks backward. After previous() returns the element at
     * index k, nextIndex() is k, so [a, b, a] searched for a returns 2.
     */
    override fun lastIndexOf(element: kotlin.Any?): kotlin.Int {
        val it: kotlin.collections.ListIterator<kotlin.Any?> = this.listIterator(this.size)
        while (it.hasPrevious()) {
            if (it.previous() == element) return it.nextIndex()
        }
        return -1
    }

    final override fun listIterator(): kotlin.collections.MutableListIterator<kotlin.Any?> {
        return ImmutableListIterator(this, 0)
    }

    final override fun removeAt(index: kotlin.Int): kotlin.Any? {
        throw kotlin.UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    final override fun set(index: kotlin.Int, element: kotlin.Any?): kotlin.Any? {
        throw kotlin.UnsupportedOperationException("Operation is not supported for read-only collection")
    }

    override fun subList(fromIndex: kotlin.Int, toIndex: kotlin.Int): kotlin.collections.MutableList<kotlin.Any?> {
        return ImmutableSubList(this, fromIndex, toIndex)
    }

    final override fun listIterator(index: kotlin.Int): kotlin.collections.MutableListIterator<kotlin.Any?> {
        return ImmutableListIterator(this, index)
    }
}
