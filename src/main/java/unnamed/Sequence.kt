package unnamed

/**
 * Values come from iterator(); each implementation decides whether it can be iterated more than
 * once.
 */
public interface Sequence<out T> {
    /**
     * Returns an [Iterator] that returns the values from the sequence.
     * @see Iterator
     */
    public operator fun iterator(): Iterator<T>
}

/** A Sequence whose iterator() calls [iterator] each time. */
public inline fun <T> Sequence(crossinline iterator: () -> Iterator<T>): Sequence<T> = object : Sequence<T> {
    override fun iterator(): Iterator<T> = iterator()
}
