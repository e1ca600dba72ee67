package unnamed

import android.app.Activity
import androidx.core.os.bundleOf
import com.garrilix.feed.chat_group.ui.fragment.ChatGroupFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity

/**
 * The one way into a chat group (the "jump helper" the chat page insists on): it opens
 * ChatGroupFragment in its own page with the group's type and name, and marks the jump as legal.
 */
object RedPaperRouter {

    /**
     * type is the group type (1 newer-red, 2 normal, 3 spell-speed); name is shown as the title.
     */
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
