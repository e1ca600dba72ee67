/*
 * Immutable holder for a native feed entry: moduleType is required and the other fields have
 * defaults.
 */
package unnamed

data class NativeFeedBean(
 val isDialog:Boolean = true,//是否有icon(从弹窗进入) 默认 true
 val moduleType: String,//模块标识
 val did: String = "", //工单did
) {
 override fun toString(): String {
    return "NativeFeedBean(isDialog=$isDialog, module_type=$moduleType, did=$did)"
 }
}
