package com.garrilix.common.event

/** A chat-group ad has finished: id = hashCode of the asking fragment, type 24002 = red envelope, code 10001-10004. */
class ChatGroupFinishEvent(val id: Int, val type: Int, val code: Int, val text: String? = null)
