package com.garrilix.common.bean

/**
 * What a reward video is shown for: the position (the reward's purpose, reported back to the
 * caller), the task and work-order ids, the ad type, the showing page's hash code, and whether a
 * second play is offered.
 */
class RewardVideoParam(
    var position: Int = 0,
    var taskId: String? = null,
    var did: String? = null,
    var type: Int = 5000,
    var pageHashCode: Int = 0,
    var isOpenAgainPlay: Boolean = false,
)
