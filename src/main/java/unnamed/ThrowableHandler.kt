package unnamed

import kotlin.random.Random
import kotlin.random.asKotlinRandom

/**
 * The platform helpers that [SuppressAwareThrowableHandler] and [SdkAwareRandom] refine for newer
 * Android levels: adding a suppressed exception and creating the default random source.
 */
internal open class ThrowableHandler {

    /** Records [exception] as suppressed by [cause], when this runtime's Throwable supports it. */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        val method = addSuppressedMethod ?: return
        method.invoke(cause, exception)
    }

    /** A random source backed by java.util.Random. */
    open fun createRandom(): Random = java.util.Random().asKotlinRandom()

    private companion object {
        val addSuppressedMethod = try {
            Throwable::class.java.getMethod("addSuppressed", Throwable::class.java)
        } catch (e: NoSuchMethodException) {
            null
        }
    }
}
