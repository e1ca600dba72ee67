package com.garrilix.mvvm.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.example.library_mvvm.R

/**
 * A page that hosts one fragment. It is started with the fragment's class name and arguments;
 * the fragment itself decides when the page finishes (and what result it sets).
 */
class BaseReplaceFragmentActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply {
            id = R.id.replace_fragment_container
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        setContentView(container)
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState != null) return
        val className = intent.getStringExtra(EXTRA_FRAGMENT_CLASS)
        if (className.isNullOrEmpty()) {
            finish()
            return
        }
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, className)
        fragment.arguments = intent.getBundleExtra(EXTRA_FRAGMENT_ARGS)
        supportFragmentManager.beginTransaction()
            .replace(R.id.replace_fragment_container, fragment, className)
            .commit()
    }

    companion object {
        const val EXTRA_FRAGMENT_CLASS = "fragment_class"
        const val EXTRA_FRAGMENT_ARGS = "fragment_args"

        /** The intent that shows a fragment of this class with these arguments. */
        @JvmStatic
        fun newIntent(context: Context, fragmentClass: Class<out Fragment>, args: Bundle?): Intent =
            Intent(context, BaseReplaceFragmentActivity::class.java)
                .putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass.name)
                .putExtra(EXTRA_FRAGMENT_ARGS, args)

        /**
         * Shows the fragment (its class and arguments) in a new page. With a launcher the page is
         * started for a result that comes back to it; without one it is started plainly.
         */
        @JvmStatic
        @JvmOverloads
        fun show(
            fragment: Fragment,
            activity: Activity?,
            launcher: ActivityResultLauncher<Intent>? = null,
        ) {
            activity ?: return
            val intent = newIntent(activity, fragment.javaClass, fragment.arguments)
            if (launcher != null) {
                launcher.launch(intent)
            } else {
                activity.startActivity(intent)
            }
        }
    }
}
