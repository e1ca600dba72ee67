package unnamed

/**
 * Every field is nullable with a default; moduleType can change after construction.
 */
data class BannerFeedBean(
    val smallAdType: Int? = 1,
    var moduleType: String? = "",
    val isDarkStyle: Boolean? = false,
) {
    override fun toString(): String {
        return "BannerFeedBean(smallAdType=$smallAdType, module_type=$moduleType, isDarkStyle=$isDarkStyle)"
    }
}
