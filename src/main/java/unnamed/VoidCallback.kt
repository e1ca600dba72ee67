/*
 * A no-argument function type whose invoke returns a value of R.
 */
package unnamed

interface VoidCallback<out R> : Function<R> {
    operator fun invoke(): R
}
