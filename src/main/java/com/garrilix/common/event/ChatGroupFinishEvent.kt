package com.garrilix.common.event

/**
 * Posted when an ad watched for a chat-group red envelope has finished.
 * id: hashCode of the ChatGroupFragment that asked for it; type: the flow (24002 = red envelope);
 * code: 10001 normal red, 10002-10004 ad red; text: an extra tag such as "take_newer_red".
 */
class ChatGroupFinishEvent(
    val id: Int,
    val type: Int,
    val code: Int,
    val text: String? = null,
)
