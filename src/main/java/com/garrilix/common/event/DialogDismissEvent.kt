package com.garrilix.common.event

/** Posted when a dialog closes: its tag and the result it closed with. */
class DialogDismissEvent(
    val tag: String? = null,
    val result: Any? = null,
)
