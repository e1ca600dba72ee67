package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * A sequence wrapper which can be iterated only once.
 */
class ConsumableSequence<T>(sequence: Sequence<T>): Sequence<T>
{
    private val sequenceRef: AtomicReference<Sequence<T>?> = AtomicReference(sequence)

    /**
     * getAndSet(null) hands the sequence to exactly one caller, even across threads; later calls
     * throw IllegalStateException.
     */
    override fun iterator(): Iterator<T> = checkNotNull(sequenceRef.getAndSet(null)) {
        "This sequence can be consumed only once."
    }.iterator()
}
