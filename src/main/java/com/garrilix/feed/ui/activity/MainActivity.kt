package com.garrilix.feed.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.garrilix.ad.msdk.presenter.InnerSplashPresenter
import com.garrilix.feed.ui.fragment.FeedHomeFragment
import unnamed.AppConfig
import unnamed.ConfigStore
import unnamed.PlaybackController

/**
 * The launcher: loads the server configuration, then shows the home page, preloads the inner splash
 * ad, and plays the background music while in front.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0: the main is the feed home page (1 is the store/review mode).
        ConfigStore.encodeInt("KEY_TO_MAIN_ACTIVITY", 0)
        // The home page reads the configuration as it starts (the first-launch login), so it is added
        // once the configuration has come back, or with the defaults when it could not be loaded.
        AppConfig.refresh {
            // Skipped after recreation, when the fragment manager restores the home page itself.
            // Allowing state loss lets a late configuration answer still add the page.
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, FeedHomeFragment())
                    .commitAllowingStateLoss()
            }
            // The music link comes with the configuration.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                // Only while in front; otherwise onResume starts the music later.
                PlaybackController.playBgMusic()
            }
        }
        // The splash preload does not wait for the configuration.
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
