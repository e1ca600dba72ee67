// Stand-in for the view extensions of me.hgj.jetpackmvvm.ext.view (JetpackMvvm).
package me.hgj.jetpackmvvm.ext.view

import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}
