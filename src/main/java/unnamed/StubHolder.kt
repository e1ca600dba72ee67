/*
 * Each method of this open class throws NullPointerException on every call and never returns
 * normally.
 */
package unnamed

open class StubHolder {
    fun reset() {
        throw NullPointerException()
    }

    fun isEmpty(): Boolean {
        throw NullPointerException()
    }

    fun removeAt(index: Int) {
        throw NullPointerException()
    }

    fun close() {
        throw NullPointerException()
    }

    fun getBuilder(): StubBuilder {
        throw NullPointerException()
    }
}
