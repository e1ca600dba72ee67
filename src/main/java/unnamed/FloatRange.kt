/*
 * Holds a closed range of floats whose bounds can be set only inside the class. All empty ranges
 * compare equal and share one hash.
 */
package unnamed

private class FloatRange : ClosedRange<Float> {
    override var start: Float = 0.0f
        private set
    override var endInclusive: Float = 0.0f
        private set

    override fun equals(other: Any?): Boolean {
        if (other !is FloatRange) return false
        return isEmptyRange() && other.isEmptyRange() ||
                start == other.start && endInclusive == other.endInclusive
    }

    override fun hashCode(): Int {
        return if (isEmptyRange()) -1 else 31 * start.hashCode() + endInclusive.hashCode()
    }

    /**
     * Written as a negated <= so that a NaN bound also counts as empty, since every comparison
     * with NaN is false.
     */
    public fun isEmptyRange(): Boolean = !(start <= endInclusive)

    override fun toString(): String = "$start..$endInclusive"
}
