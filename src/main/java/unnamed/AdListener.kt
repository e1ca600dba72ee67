/*
 * Callback contract for ad hosts: reporting visibility changes is required, and the
 * show-completion hook is optional.
 */
package unnamed

interface AdListener {


 /**
  * 控制广告是否显示
  */
 fun onAdVisibilityChanged(visible: Boolean)

 /**
  * 控制广告显示完成
  */
 fun onAdShow(){}
}
