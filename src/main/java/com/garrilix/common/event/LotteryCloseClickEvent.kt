package com.garrilix.common.event

/** Posted when the user taps close on the lottery before watching any reward video. */
class LotteryCloseClickEvent(val isClick: Boolean)
