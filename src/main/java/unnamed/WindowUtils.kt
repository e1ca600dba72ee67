package unnamed

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager

object WindowUtils {

    /**
     * Makes a dialog window fill the screen.
     */
    @JvmStatic
    fun setWindowFullScreen(window: Window?) {
        window ?: return
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    /**
     * A transparent status bar drawn over by the page.
     */
    @JvmStatic
    fun setStatusBar(activity: Activity) {
        ScreenUtils.setStatusBarTransparent(activity)
    }

    /**
     * A transparent navigation bar drawn over by the page.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun setNavigationBar(activity: Activity?) {
        val window = activity?.window ?: return
        window.navigationBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    }
}
