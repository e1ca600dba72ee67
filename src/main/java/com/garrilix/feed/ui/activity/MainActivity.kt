package com.garrilix.feed.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.ad.msdk.presenter.InnerSplashPresenter
import com.garrilix.feed.ui.fragment.FeedHomeFragment
import unnamed.AppConfig
import unnamed.PlaybackController

/**
 * The launcher: loads the server configuration, shows the home page, preloads the inner splash ad,
 * and plays the background music while in front.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppConfig.refresh()
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, FeedHomeFragment())
                .commit()
        }
        InnerSplashPresenter.getInstance(this)
    }

    override fun onResume() {
        super.onResume()
        PlaybackController.playBgMusic()
    }

    override fun onPause() {
        super.onPause()
        PlaybackController.pauseBgMusic()
    }
}
