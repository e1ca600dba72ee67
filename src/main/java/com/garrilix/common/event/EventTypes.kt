package com.garrilix.common.event

/** Where a bind / reward flow was started from, carried through to its result. */
object EventTypes {
    /**
     * Each value marks one origin, so no two may share a number.
     */
    const val GOLD_DIALOG = 2
    const val PAY_BIND_DIALOG = 3
}
