/*
 * Data-binding adapters for XML: a throttled click handler and two visibility toggles. The click
 * handler stores the time of the last accepted click as a tag, either on the activity's decor
 * view, which every sharing view in that window uses, or on the view itself.
 */
package unnamed

import android.os.SystemClock
import android.view.View
import androidx.databinding.BindingAdapter
import com.garrilix.common.R

object ViewBindingAdapters {

 @JvmStatic
 @BindingAdapter(value = ["singleClickInterval","isShareSingleClick","onSingleClick"], requireAll = false)
 fun View.setOnSingleClick(singleClickInterval:Long? = 800, isShareSingleClick: Boolean? = true, onSingleClick: Function1<View,Unit>) {
  setOnClickListener (object : View.OnClickListener {
   override fun onClick(v: View) {
    // 如果[isShareSingleClick]为true 则与父布局共用一个点击事件, false则只有本身的点击事件
    val tagTarget = if (isShareSingleClick != false) {
     ActivityFinder.findActivity(this@setOnSingleClick)?.window?.decorView ?: this@setOnSingleClick
    } else {
     this@setOnSingleClick
    }
    // A missing tag reads as 0, so the first click is measured against boot uptime.
    val lastTime = tagTarget.getTag(R.id.single_click_tag_last_single_click_millis) as? Long ?: 0
    val currTime = SystemClock.uptimeMillis()
    val interval = currTime - lastTime
    // With the default 800, a click at 1500 after one accepted at 1000 is dropped, and one at 1800
    // fires.
    if (interval >= (singleClickInterval ?: 800)) {
     tagTarget.setTag(R.id.single_click_tag_last_single_click_millis, SystemClock.uptimeMillis())
     onSingleClick(this@setOnSingleClick)
    }
   }
  })
 }

 @JvmStatic
 @BindingAdapter("visibleGone")
 fun setVisibleGone(view: View, visible: Boolean) {
  // GONE frees the view's layout space, while visibleInvisible below keeps it.
  view.visibility = if (visible) View.VISIBLE else View.GONE
 }

 @JvmStatic
 @BindingAdapter("visibleInvisible")
 fun setVisibleInvisible(view: View, visible: Boolean) {
  view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
 }
}
