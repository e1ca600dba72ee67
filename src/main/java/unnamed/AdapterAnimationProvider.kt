/*
 * Supplies an AdapterAnimator built for a given BaseQuickAdapter instance.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 动画提供器
 */
internal interface AdapterAnimationProvider {

    fun createAnimator(adapter: BaseQuickAdapter<*, *>): AdapterAnimator
}
