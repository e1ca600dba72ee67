package com.garrilix.common.event

/** Ad positions passed with an ad request. */
object AdEvent {
    /**
     * A fixed value; changing it changes the position the request reports.
     */
    const val SPLASH_INTERFULL = 10017
}
