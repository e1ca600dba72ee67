/*
 * Orders two nullable comparables, with null first and the same reference counting as equal.
 */
package unnamed

internal object CompareUtil {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Comparable<*>> compareNullable(o1: T?, o2: T?): Int {
        if (o1 === o2) return 0
        if (o1 == null) return -1
        return if (o2 == null) 1 else (o1 as Comparable<Any>).compareTo(o2)
    }
}
