package unnamed

import android.app.Activity
import androidx.core.os.bundleOf
import com.garrilix.feed.chat_group.ui.fragment.ChatGroupFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity

/** The chat-group jump helper: opens ChatGroupFragment in its own page, marked as a legal jump. */
object RedPaperRouter {

    @JvmStatic
    fun open(activity: Activity?, type: Int, name: String?) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        val fragment = ChatGroupFragment()
        fragment.arguments = bundleOf(
            "chat_group_type" to type,
            "chat_group_name" to (name ?: ""),
            "chat_group_is_legal_jump" to true
        )
        BaseReplaceFragmentActivity.show(fragment, activity)
    }
}
