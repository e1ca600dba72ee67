package unnamed

import kotlin.random.Random
import kotlin.random.asKotlinRandom

/** Platform helpers that [SuppressAwareThrowableHandler] and [SdkAwareRandom] refine for newer Android levels. */
internal open class ThrowableHandler {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        val method = addSuppressedMethod ?: return
        method.invoke(cause, exception)
    }

    open fun createRandom(): Random = java.util.Random().asKotlinRandom()

    private companion object {
        val addSuppressedMethod = try {
            Throwable::class.java.getMethod("addSuppressed", Throwable::class.java)
        } catch (e: NoSuchMethodException) {
            null
        }
    }
}
