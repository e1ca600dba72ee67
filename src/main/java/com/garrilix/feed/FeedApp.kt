package com.garrilix.feed

import com.garrilix.common.app.CommonApp
import com.garrilix.feed.ui.activity.MessageAuthActivity
import com.tencent.mmkv.MMKV
import unnamed.RouterProvider

/**
 * The app's Application: the key-value store behind ConfigStore, and the in-app routes.
 */
class FeedApp : CommonApp() {

    override fun onCreate() {
        super.onCreate()
        // This must run before the first MMKV read, since ConfigStore relies on it.
        MMKV.initialize(this)
        RouterProvider.get().register("/b_walk_feed/MessageAuthActivity", MessageAuthActivity::class.java)
    }
}
