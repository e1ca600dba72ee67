package com.garrilix.common.event

/** Posted when the SMS sign-in page is closed by the user. */
class AuthCloseEvent(val isClose: Boolean)
