/*
 * Models a closed Long range as a step-1 progression, so start and endInclusive are the
 * progression's first and last. All empty instances compare equal and share one hash. The
 * suppressions let this file extend library members that are otherwise hidden from outside code.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

public class LongRange(start: Long, endInclusive: Long) : LongProgression(start, endInclusive, 1), ClosedRange<Long> {
    override val start: Long get() = first
    override val endInclusive: Long get() = last

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean {
        return other is LongRange &&
                (isEmpty() && other.isEmpty() ||
                        first == other.first && last == other.last)
    }

    override fun hashCode(): Int {
        // Each bound folds its high 32 bits into its low ones before the two are mixed. For
        // example, 1..3 gives 31*1 + 3 = 34.
        return if (isEmpty()) -1 else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()
    }

    override fun toString(): String = "$first..$last"

    companion object {
        init {
            // Builds an empty range on class load; the result is not kept.
            LongRange(1, 0)
        }
    }
}
