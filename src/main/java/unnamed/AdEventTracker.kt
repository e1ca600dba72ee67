package unnamed

import android.content.Context
import android.util.Log

/**
 * The app's event tracking: ad loads and shows, page views and popup clicks. Every event is
 * written to the log and kept, newest last, in a bounded in-memory list ([events]) that the
 * reports and tests read.
 */
class AdEventTracker private constructor() {

    /** One tracked event: its name and the values sent with it. */
    data class Event(val name: String, val values: List<String>, val time: Long)

    /** An event with an optional label, e.g. ("count_reward_video_load", "new") or a page view. */
    fun trackEvent(context: Context?, event: String, label: String = "") {
        /**
         * An empty label sends no values, so the event carries an empty list rather than [""].
         */
        record(event, if (label.isEmpty()) emptyList() else listOf(label))
    }

    companion object {
        private const val TAG = "AdEventTracker"
        private const val MAX_EVENTS = 500

        /**
         * Created on the first getInstance call. Kotlin's default lazy is synchronised, so only
         * one instance is ever built.
         */
        private val INSTANCE by lazy { AdEventTracker() }
        /**
         * Shared by the instance method and the static onEvent, and guarded by its own monitor.
         */
        private val recorded = ArrayList<Event>()

        @JvmStatic
        fun getInstance(): AdEventTracker = INSTANCE

        /** An event with a label and a value, e.g. ("count_splash_re_load", "new", "1"). */
        @JvmStatic
        fun onEvent(context: Context?, event: String, label: String, value: String) {
            record(event, listOf(label, value))
        }

        /** The events tracked so far in this process, oldest first. */
        @JvmStatic
        fun events(): List<Event> = synchronized(recorded) { ArrayList(recorded) }

        private fun record(event: String, values: List<String>) {
            // Logging happens outside the lock, so log output never holds up other recorders.
            Log.d(TAG, "$event $values")
            synchronized(recorded) {
                // At 500 events the oldest is dropped before the new one is added, so the list
                // never grows past 500.
                if (recorded.size >= MAX_EVENTS) recorded.removeAt(0)
                recorded.add(Event(event, values, System.currentTimeMillis()))
            }
        }
    }
}
