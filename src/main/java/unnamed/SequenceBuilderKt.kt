/*
 * Builds lazy sequences and iterators from a suspending block. sequence wraps iterator, so each
 * iteration starts a fresh coroutine.
 */
package unnamed

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

public fun <T> sequence(block: suspend SequenceScope<T>.() -> Unit): Sequence<T> = Sequence { iterator(block) }

public fun <T> iterator(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> {
    val iterator = SequenceBuilderIterator<T>()
    // The iterator serves as both the block's receiver scope and its completion. Creating the
    // coroutine does not run the block; the continuation is stored as the iterator's next step.
    iterator.setNextStep(block.createCoroutineUnintercepted(iterator, iterator))
    return iterator
}
