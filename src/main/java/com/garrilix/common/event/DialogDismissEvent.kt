package com.garrilix.common.event

/** A dialog has closed: its tag and the result it closed with. */
class DialogDismissEvent(val tag: String? = null, val result: Any? = null)
