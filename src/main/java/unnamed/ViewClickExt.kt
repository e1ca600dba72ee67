package unnamed

import android.view.View

/**
 * Sets a click action on this view.
 */
fun View.setOnClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}
