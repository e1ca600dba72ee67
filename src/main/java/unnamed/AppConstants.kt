package unnamed

/**
 * const values are inlined where they are used, so callers must be rebuilt to see a change.
 */
object AppConstants {

    /**
     * The business id the quick-login service issued to this app.
     */
    const val QUICK_LOGIN_BUSINESS_ID = "quick-login-business"
}
