package unnamed

import android.animation.Animator
import android.view.View

/**
 * Builds the animators that play when a list item appears.
 */
interface AdapterAnimator {
    /**
     * Called with the item's view, so each animator targets that view.
     */
    fun animators(view: View): Array<Animator>
}
