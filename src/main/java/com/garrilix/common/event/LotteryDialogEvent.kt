package com.garrilix.common.event

/** Posted when the lottery dialog opens (false) and when it closes (true). */
class LotteryDialogEvent(val isClose: Boolean)
