/*
 * Yields ints from first toward last by step, counting down when step is negative, and stops after
 * returning last itself, so 1 to 5 by 2 gives 1, 3, 5.
 */
package unnamed

import java.util.NoSuchElementException

/**
 * Iterates from first to last by the given step.
 */
internal class RangeIntIterator(first: Int, last: Int, private val step: Int): IntIterator() {
    private val end: Int = last

    private var hasMore: Boolean = if (step > 0) first <= last else first >= last

    /**
     * An empty range starts at end, so the first nextInt takes the end branch and throws.
     */
    private var next: Int = if (hasMore) first else end

    override fun hasNext(): Boolean = hasMore

    override fun nextInt(): Int {
        val value = next
        if (value == end) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        }
        else {
            next += step
        }
        return value
    }
}
