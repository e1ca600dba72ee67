package unnamed

import android.os.Bundle

object NavigationHelper {

 /**
  * Builds a route for the given path and navigates at once, with the given extras if any.
  */
 fun navigate(router: String, extras: Bundle? = null) {
  // 跳转
  RouterProvider.get()
   .build(router)
   .with(extras)
   .navigation()
 }
}
