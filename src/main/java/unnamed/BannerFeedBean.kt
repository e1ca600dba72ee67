package unnamed

/**
 * Every field is nullable with a default; module_type can change after construction.
 */
data class BannerFeedBean(
    val smallAdType: Int? = 1,
    var module_type: String? = "",
    val isDarkStyle: Boolean? = false,
) {
    override fun toString(): String {
        return "BannerFeedBean(smallAdType=$smallAdType, module_type=$module_type, isDarkStyle=$isDarkStyle)"
    }
}
