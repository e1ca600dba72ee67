package com.garrilix.common.bean

/**
 * The newest app version the server knows: its version code, name, change notes, download URL,
 * and whether the update is forced.
 */
class UpdateInfoBean {
    /**
     * version and force default to 0 and false rather than null.
     */
    var version: Int = 0
    var version_name: String? = null
    var description: String? = null
    var apk_url: String? = null
    var force: Boolean = false
}
