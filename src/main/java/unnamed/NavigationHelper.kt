package unnamed

object NavigationHelper {

 /**
  * Builds a route for the given path and navigates at once, without extras.
  */
 fun navigate(router: String) {
  // 跳转
  RouterProvider.get()
   .build(router)
   .navigation()
 }
}
