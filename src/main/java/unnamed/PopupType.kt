package unnamed

/**
 * Decision ids of the interstitial ads that are named rather than written as numbers at the call
 * site (PopupLauncher.showInteractionAd).
 */
object PopupType {

    /** Shown when enough small red packets were taken in a chat group. */
    const val SMALL_RED_PACKET = 10019
}
