/*
 * Contract for objects that report an integer item type code.
 */
package unnamed

interface ItemTypeProvider {
    fun getItemType(): Int
}
