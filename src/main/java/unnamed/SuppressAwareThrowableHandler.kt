/*
 * Records suppressed exceptions through Throwable.addSuppressed when the Android level is high
 * enough or the code is not on Android, and otherwise through the inherited implementation. The
 * file-level suppression lets this class extend the internal Kotlin PlatformImplementations.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.internal.PlatformImplementations

/**
 * Uses Throwable.addSuppressed when the Android SDK level allows it.
 */
internal open class SuppressAwareThrowableHandler : PlatformImplementations() {

    private fun isAtLeast(sdk: Int): Boolean {
        val sdkInt = SdkIntHolder.sdkInt
        // A null level, read off Android, counts as new enough.
        return sdkInt == null || sdkInt >= sdk
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    /**
     * Reads SDK_INT by reflection once, on first use, and keeps only positive values.
     */
    private object SdkIntHolder {
        @JvmField
        val sdkInt: Int? = try {
            (Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int)?.takeIf { it > 0 }
        } catch (t: Throwable) {
            // Probably not a real Android device.
            null
        }
    }
}
