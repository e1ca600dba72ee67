@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

/**
 * Empty and single-element results may be replaced by compact read-only lists.
 */
public fun <T> Sequence<T>.toReadOnlyList(): List<T> {
    return toArrayList().optimizeReadOnlyList()
}

/**
 * Each iterator() call iterates the sequence again. A sequence that can be iterated only once
 * fails on a second pass.
 */
public fun <T> Sequence<T>.toIterable(): Iterable<T> {
    return object : Iterable<T> {
        override fun iterator(): Iterator<T> = this@toIterable.iterator()
    }
}

/**
 * Lazy: transform runs per element only while the result is iterated.
 */
public fun <T, R> Sequence<T>.mapSequence(transform: (T) -> R): Sequence<R> {
    return TransformingSequence(this, transform)
}

/**
 * Appends all elements from sequence to this collection. If sequence is infinite the method will generate OutOfMemory.
 */
public fun <T, C : MutableCollection<in T>> Sequence<T>.toCollection(destination: C): C {
    for (item in this) {
        destination.add(item)
    }
    return destination
}

public fun <T> Sequence<T>.toArrayList(): List<T> {
    return toCollection(ArrayList<T>())
}
