/*
 * Contract for an in-flight request that its caller can abort through cancel.
 */
package unnamed

interface CancellableRequest {

 /**
  * 取消请求
  */
 fun cancel()
}
