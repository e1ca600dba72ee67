package unnamed

import android.util.Log
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

/**
 * Reports what an ad earned: the ad type ("开屏", "激励视频", ...), what happened ("1" shown,
 * "2" clicked, "3" watched to the end), the page, and the network's price and source. Reports are
 * written to the log and kept in a bounded in-memory list ([reports]).
 */
class EcpmStatistics {

    data class Report(
        val adType: String,
        val kind: String?,
        val page: String?,
        val ecpm: String?,
        val sdkName: String?,
        val slotId: String?,
        val time: Long,
    )

    /**
     * A null info leaves the price, source and slot as null in the report.
     */
    fun report(info: MediationAdEcpmInfo?, adType: String, kind: String?, page: String?) {
        val entry = Report(
            adType, kind, page, info?.ecpm, info?.sdkName, info?.slotId, System.currentTimeMillis()
        )
        Log.d(TAG, entry.toString())
        synchronized(reported) {
            // At 500 reports the oldest is dropped first, so the list stays at 500 or fewer.
            if (reported.size >= MAX_REPORTS) reported.removeAt(0)
            reported.add(entry)
        }
    }

    companion object {
        private const val TAG = "EcpmStatistics"
        private const val MAX_REPORTS = 500
        /**
         * Lives in the companion, so reports from every EcpmStatistics object land in this one
         * list.
         */
        private val reported = ArrayList<Report>()

        /** The reports sent so far in this process, oldest first. */
        @JvmStatic
        fun reports(): List<Report> = synchronized(reported) { ArrayList(reported) }
    }
}
