package unnamed

import android.view.View
import android.view.ViewGroup

object ViewUtils {

    @JvmStatic
    fun setTopMargin(view: View, topMargin: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = topMargin
        view.layoutParams = params
    }
}
