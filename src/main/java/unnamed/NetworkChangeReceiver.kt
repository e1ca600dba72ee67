package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Calls back on every connectivity broadcast it is registered for.
 */
class NetworkChangeReceiver : BroadcastReceiver() {

    private var callback: (() -> Unit)? = null

    /**
     * Replaces any earlier callback; only one is kept.
     */
    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    /**
     * The intent is not looked at, so every broadcast the receiver is registered for fires the
     * callback. With no callback set it does nothing.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        callback?.invoke()
    }
}
