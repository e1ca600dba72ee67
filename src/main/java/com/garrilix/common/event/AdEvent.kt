package com.garrilix.common.event

/** Ad positions passed with an ad request. */
object AdEvent {
    /** The splash / full-screen mix shown on the chat-group result page. */
    const val SPLASH_INTERFULL = 10017
}
