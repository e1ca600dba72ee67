package com.garrilix.common.bean

/**
 * The reward the server grants for a finished reward video: the coins added, the coin total, the
 * balance, and the video task progress (watched / needed).
 */
class GoldBean {
    /**
     * Every field stays null until set, so check before use.
     */
    var gold: Int? = null
    var totalGold: Int? = null
    var userMoney: String? = null
    var user_video_num: Int? = null
    var video_num: Int? = null
}
