package unnamed

import android.content.Context
import com.garrilix.common.app.AppConfig

/**
 * Flags kept in the app's default SharedPreferences, and the web links the settings rows stored in [ConfigStore].
 */
object DefaultSharedPreUtil {

    /**
     * "<package>_preferences" is the file PreferenceManager uses for default preferences, so
     * settings screens share these values.
     */
    private fun prefs() =
        AppConfig.appContext.getSharedPreferences(AppConfig.appContext.packageName + "_preferences", Context.MODE_PRIVATE)

    /**
     * A missing key reads as false.
     */
    @JvmStatic
    fun getBoolean(key: String): Boolean = prefs().getBoolean(key, false)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        prefs().edit().putBoolean(key, value).apply()
    }

    /**
     * The URL saved under the settings row's title [key].
     */
    @JvmStatic
    fun buildWebUrl(key: String): String = ConfigStore.decodeString(key, "")
}
