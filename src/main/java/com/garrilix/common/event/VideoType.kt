/*
 * Two constants telling coin videos apart from reward videos.
 */
package com.garrilix.common.event

enum class VideoType { COIN_VIDEO, REWARD_VIDEO }
