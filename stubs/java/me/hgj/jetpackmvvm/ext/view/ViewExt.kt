// Stand-in for the view extensions of me.hgj.jetpackmvvm.ext.view (JetpackMvvm).
package me.hgj.jetpackmvvm.ext.view

import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

private var lastClickTime = 0L

/** Runs [action] for a click unless the previous accepted click was less than [interval] ms ago. */
fun View.clickNoRepeat(interval: Long = 500, action: (view: View) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (lastClickTime != 0L && now - lastClickTime < interval) return@setOnClickListener
        lastClickTime = now
        action(it)
    }
}
