package com.garrilix.common.event

/** Which video a withdraw page asks for: the coin-earning one or the task reward one. */
enum class VideoType {
    COIN_VIDEO,
    REWARD_VIDEO,
}
