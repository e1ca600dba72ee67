package com.garrilix.common.event

/** Posted when a reward ad has paid out; code is the ad type the flow passed in (999 = withdraw). */
class ContinueEvent(val code: Int)
