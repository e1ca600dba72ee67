/*
 * Callback interface that reports either a checked RtaIsTargetBean result or an error message.
 */
package unnamed

import com.garrilix.common.bean.RtaIsTargetBean

interface RtaTargetListener {

    fun onTargetChecked(bean: RtaIsTargetBean)

    fun onError(message: String)

}
