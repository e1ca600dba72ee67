package com.garrilix.common.helper

import android.content.pm.PackageManager
import com.garrilix.common.app.AppConfig

/**
 * Facts about the installed app that are declared in its manifest.
 */
object AppInfoHelper {

    /** Manifest meta-data key of the app's ICP filing number. */
    const val META_ICP_NUMBER = "ICP_NUMBER"

    /** The app's ICP filing number, or null when the manifest declares none. */
    @JvmStatic
    fun getIcpNumber(): String? {
        val context = AppConfig.appContext
        return try {
            val info = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            info.metaData?.get(META_ICP_NUMBER)?.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}
