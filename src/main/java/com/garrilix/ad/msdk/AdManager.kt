package com.garrilix.ad.msdk

import com.garrilix.common.app.AppConfig

/**
 * The ad module's view of the app state it needs: whether every ad is switched off. The flag
 * itself lives on the application (AppConfig.mApp), so the splash loaders and the rest of the app
 * read the same switch.
 */
class AdManager private constructor() {

    /** True when all ads are off; splash results are then not handed on. */
    val isCloseAllAd: Boolean
        get() = AppConfig.mApp.isCloseAllAd()

    companion object {
        // lazy is synchronized by default, so concurrent first calls still get one instance.
        private val INSTANCE by lazy { AdManager() }

        @JvmStatic
        fun getInstance(): AdManager = INSTANCE
    }
}
