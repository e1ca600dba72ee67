package com.garrilix.common.bean.walk

/**
 * Posted on EventBus when the user's phone number has been verified (or not), with the position
 * (the screen or flow) that asked for the check.
 */
class UserVerityEvent(val verified: Boolean, val position: String?)
