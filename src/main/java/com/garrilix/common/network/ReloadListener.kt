package com.garrilix.common.network

/** A page that can load its data again (the retry of an error view). */
interface ReloadListener {
    /**
     * Takes no arguments: the page itself must know what to load again.
     */
    fun reload()
}
