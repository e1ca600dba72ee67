package unnamed

import com.garrilix.common.event.RefreshEvent
import org.greenrobot.eventbus.EventBus

/**
 * Tells the pages that show the balance to reload it.
 */
object RefreshHelper {

    @JvmStatic
    fun current(): RefreshEvent = RefreshEvent()

    @JvmStatic
    fun refresh(event: RefreshEvent) {
        EventBus.getDefault().post(event)
    }
}
