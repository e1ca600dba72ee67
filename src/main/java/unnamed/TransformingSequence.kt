package unnamed

/** Applies [transformer] lazily; each iterator() starts a new pass over [sequence]. */
internal class TransformingSequence<T, R>(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R
) : Sequence<R> {
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        private val source = sequence.iterator()

        override fun next(): R = transformer(source.next())

        override fun hasNext(): Boolean = source.hasNext()
    }
}
