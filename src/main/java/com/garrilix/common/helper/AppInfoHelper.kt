package com.garrilix.common.helper

import android.content.pm.PackageManager
import com.garrilix.common.app.AppConfig

object AppInfoHelper {

    /** The ICP filing number from the manifest's meta-data "ICP_NUMBER", or null when none is declared. */
    @JvmStatic
    fun getIcpNumber(): String? {
        val context = AppConfig.appContext
        // Meta-data that looks numeric is stored as a number, so get() with toString() reads
        // either kind.
        return context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get("ICP_NUMBER")?.toString()
    }
}
