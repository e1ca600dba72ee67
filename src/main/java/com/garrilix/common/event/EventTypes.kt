package com.garrilix.common.event

/** Where a bind / reward flow was started from, carried through to its result. */
object EventTypes {
    /** The nine-grid lottery's gold dialog. */
    const val GOLD_DIALOG = 2
    /** The pay-account bind dialog. */
    const val PAY_BIND_DIALOG = 3
}
