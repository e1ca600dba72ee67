/*
 * Gives the absolute value of an int.
 */
package unnamed

object MathUtils {

    @JvmStatic
    fun abs(value: Int): Int = if (value < 0) -value else value
}
