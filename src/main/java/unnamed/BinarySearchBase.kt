package unnamed

abstract class BinarySearchBase<T> {

	/**
	 * Subclasses define how the element at index in list is compared.
	 */
	abstract fun compareValue(list: List<T>, index: Int): Int

	// Always throws a NullPointerException.
	fun checkIndex(index: Int): Int = throw null!!
}
