package com.garrilix.common.bean.chat_group

/**
 * Whether the user's newcomer red envelope has expired.
 */
class ChatGroupNewerRedExpireBean {
    /**
     * Nullable. An absent value is neither expired nor valid.
     */
    var is_expire: Boolean? = null
}
