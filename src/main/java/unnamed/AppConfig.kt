package unnamed

import com.garrilix.common.network.RequestManager
import com.garrilix.common.network.mvvm.RequestManagerFailKT

/**
 * Holds the server configuration (appConfig). It starts with empty defaults and is replaced by
 * the server's answer when refresh() has loaded it. Not to be confused with
 * com.garrilix.common.app.AppConfig, the app-level state.
 */
object AppConfig {

    /**
     * Volatile so that a configuration swapped in on the callback thread is seen by readers on
     * other threads. The field is replaced as a whole.
     */
    @JvmField
    @Volatile
    var appConfig: AppConfigModel = AppConfigModel()

    /**
     * Loads the configuration from the server, replaces appConfig and stores the background music
     * link under KEY_ALL_BG_MUSIC_LINK (read by PlaybackController). onDone runs on the main
     * thread with true when a configuration arrived, false when the request failed (appConfig is
     * then left as it was).
     */
    @JvmStatic
    @JvmOverloads
    fun refresh(onDone: ((Boolean) -> Unit)? = null) {
        RequestManager.get(this).appConfig(RequestManagerFailKT({
            // A successful reply with no body keeps the old configuration and reports false.
            if (it != null) {
                appConfig = it
                // A missing link is stored as "", which overwrites any earlier link.
                ConfigStore.encodeString("KEY_ALL_BG_MUSIC_LINK", it.all_bg_music_link ?: "")
            }
            onDone?.invoke(it != null)
        }, {
            onDone?.invoke(false)
        }, false))
    }
}
