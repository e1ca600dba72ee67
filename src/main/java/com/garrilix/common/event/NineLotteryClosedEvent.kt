package com.garrilix.common.event

/** Posted after the nine-grid lottery has closed itself. */
class NineLotteryClosedEvent
