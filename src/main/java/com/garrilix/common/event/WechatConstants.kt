package com.garrilix.common.event

/** Positions a WeChat authorisation is started from; its result event carries the same value. */
object WechatConstants {
    /**
     * The result carries this back, so it must stay distinct from other positions.
     */
    const val LOGIN_POSITION = 1
}
