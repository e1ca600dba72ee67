package unnamed

/**
 * The signed-in user's name and avatar, as the home page last received them.
 */
class UserCache private constructor() {

    var nickname: String? = null
    var headImg: String? = null

    companion object {
        private val instance = UserCache()

        @JvmStatic
        fun getInstance(): UserCache = instance
    }
}
