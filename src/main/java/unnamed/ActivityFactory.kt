package unnamed

/**
 * A one-argument callback: the dialogs hand the chosen value (a pay type, a result) back through it.
 */
fun interface ActivityFactory<in T, out R> {
    operator fun invoke(value: T): R
}
