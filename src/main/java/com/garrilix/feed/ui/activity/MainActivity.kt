package com.garrilix.feed.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.ad.msdk.presenter.InnerSplashPresenter
import com.garrilix.feed.ui.fragment.FeedHomeFragment

/**
 * The launcher: shows the home page and preloads the inner splash ad.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, FeedHomeFragment())
                .commit()
        }
        InnerSplashPresenter.getInstance(this)
    }
}
