package com.garrilix.feed.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.feed.ui.fragment.MessageAuthFragment

/** The route "/b_walk_feed/MessageAuthActivity": the SMS check, with the extras ("position") as its arguments. */
class MessageAuthActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment with its arguments, so none is
        // added.
        if (savedInstanceState != null) return
        // Without extras the fragment still gets an empty, non-null Bundle.
        val fragment = MessageAuthFragment.newInstance().apply { arguments = intent.extras ?: Bundle() }
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }
}
