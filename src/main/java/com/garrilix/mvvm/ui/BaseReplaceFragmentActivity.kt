package com.garrilix.mvvm.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.example.library_mvvm.R

/** A page hosting one fragment, started with the fragment's class name and arguments; the fragment finishes it. */
class BaseReplaceFragmentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container is built in code, so no layout file is needed. Its id must stay fixed:
        // after re-creation the fragment manager puts the restored fragment back by this id.
        setContentView(FrameLayout(this).apply { id = R.id.replace_fragment_container })
        // After a re-creation the fragment manager restores the fragment.
        if (savedInstanceState != null) return
        // Without a class name there is nothing to show, so the page closes at once.
        val className = intent.getStringExtra(EXTRA_FRAGMENT_CLASS) ?: return finish()
        // The fragment factory builds the fragment, so the class must be public with a no-argument
        // constructor.
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, className)
        // A missing arguments extra leaves the fragment with null arguments.
        fragment.arguments = intent.getBundleExtra(EXTRA_FRAGMENT_ARGS)
        supportFragmentManager.beginTransaction().replace(R.id.replace_fragment_container, fragment).commit()
    }

    companion object {
        const val EXTRA_FRAGMENT_CLASS = "fragment_class"
        const val EXTRA_FRAGMENT_ARGS = "fragment_args"

        /** Shows the fragment (its class and arguments) in a new page; with a launcher, started for a result. */
        @JvmStatic
        @JvmOverloads
        fun show(fragment: Fragment, activity: Activity?, launcher: ActivityResultLauncher<Intent>? = null) {
            // Without an activity nothing is started.
            activity ?: return
            // Only the class name and the arguments travel. Any other state held by the passed
            // fragment instance is not carried to the new page.
            val intent = Intent(activity, BaseReplaceFragmentActivity::class.java)
                .putExtra(EXTRA_FRAGMENT_CLASS, fragment.javaClass.name)
                .putExtra(EXTRA_FRAGMENT_ARGS, fragment.arguments)
            if (launcher != null) launcher.launch(intent) else activity.startActivity(intent)
        }
    }
}
