/*
 * Picks the platform random source. It uses a thread-local source when SDK_INT is at least 24, or
 * when SDK_INT can't be read or isn't positive; otherwise it uses the parent's default.
 */
package unnamed

import kotlin.random.Random

internal open class SdkAwareRandom : SuppressAwareThrowableHandler() {

    public override fun defaultPlatformRandom(): Random =
        if (SdkVersion.isAtLeast(24)) ThreadLocalRandomSource() else super.defaultPlatformRandom()

    private object SdkVersion {

        private val sdkInt = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }

        fun isAtLeast(level: Int) = sdkInt == null || sdkInt >= level
    }
}
