package unnamed

public abstract class AbstractMutableList<E>() : java.util.AbstractList<E>(), MutableList<E> {
    // The argument is not used.
    constructor(unused: Int) : this()

    /**
     * removeAt and size are final, and subclasses supply removeAtImpl and count instead.
     */
    final override fun removeAt(index: Int): E {
        return removeAtImpl(index)
    }

    final override val size: Int
        get() = count()

    /**
     * Returns the number of elements in this collection.
     */
    public abstract fun count(): Int

    /**
     * Removes an element at the specified index from this list.
     */
    public abstract fun removeAtImpl(index: Int): E
}
