package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * Status-bar helpers.
 */
object ScreenUtils {

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val res = context?.resources ?: return 0
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    /**
     * Lays the content out under a transparent status bar.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun setStatusBarTransparent(activity: Activity?) {
        val window = activity?.window ?: return
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * A transparent status bar with dark icons, for light pages.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun setStatusBarLightMode(activity: Activity?) {
        setStatusBarTransparent(activity)
        val decor = activity?.window?.decorView ?: return
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * A transparent status bar with light icons, for dark pages.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun setStatusBarMode(activity: Activity?) {
        setStatusBarTransparent(activity)
        val decor = activity?.window?.decorView ?: return
        decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }

    @JvmStatic
    fun hideStatusBar(activity: Activity?) {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}

/**
 * Sizes a status-bar placeholder view to [height] px.
 */
fun View.setStatusBarHeight(height: Int) {
    val params = layoutParams ?: return
    params.height = height
    layoutParams = params
}
