package com.garrilix.common.bean

/**
 * Result of the RTA check: whether this user is an ad target.
 */
class RtaIsTargetBean {
    /**
     * May be null as well as true or false. Treat null on its own.
     */
    var isTarget: Boolean? = null
}
