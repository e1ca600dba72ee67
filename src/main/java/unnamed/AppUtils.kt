/*
 * Reads the installed package's version code and name through the application context, which must
 * already be set.
 */
package unnamed

import com.garrilix.common.app.AppConfig

/**
 * The installed app's version, read from the package manager.
 */
object AppUtils {

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getVersionCode(): Int {
        val context = AppConfig.appContext
        // The integer versionCode is deprecated, which is why the warning is suppressed above.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionCode
    }

    @JvmStatic
    fun getVersionName(): String {
        val context = AppConfig.appContext
        // A package without a version name gives an empty string here.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }
}
