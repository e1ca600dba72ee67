package com.garrilix.common.bean.walk

/**
 * The WeChat authorisation reply, posted on EventBus: the position the sign-in was started for,
 * the auth code (empty when none was given), and WeChat's result code (0 = granted).
 */
class BindWXEvent(
    val position: String? = null,
    val code: String? = null,
    val resultCode: Int? = null,
)
