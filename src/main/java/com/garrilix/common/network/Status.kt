package com.garrilix.common.network

/** The state of a page request: running, answered, or failed. */
enum class Status {
    /**
     * Set while the request has neither answered nor failed.
     */
    LOADING,
    SUCCESS,
    ERROR
}
