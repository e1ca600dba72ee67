/*
 * Converts between dp and px and reports screen size, using a context's display metrics or the
 * system's when the context is null.
 */
package unnamed

import android.content.Context
import android.content.res.Resources

/**
 * Screen size and dp/px conversion.
 */
object DensityUtils {

    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int {
        val density = (context?.resources ?: Resources.getSystem()).displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (dp * density + 0.5f).toInt()
    }

    @JvmStatic
    fun px2dp(px: Int): Int {
        // This uses the system density only, so 28px at density 2.75 gives 10.18 + 0.5, which
        // truncates to 10.
        return (px / Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    @JvmStatic
    fun getScreenWidth(context: Context?): Int {
        return (context?.resources ?: Resources.getSystem()).displayMetrics.widthPixels
    }

    @JvmStatic
    fun getScreenHeight(context: Context?): Int {
        return (context?.resources ?: Resources.getSystem()).displayMetrics.heightPixels
    }
}
