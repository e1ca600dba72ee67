@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The iterator behind [sequence] and [iterator]: the block runs as a coroutine resumed only when the next
 * value is asked for, suspending at each yield. Its first step is set with [setNextStep].
 */
internal class SequenceBuilderIterator<T> : SequenceScope<T>(), Iterator<T>, Continuation<Unit> {

    private var state = STATE_NOT_READY
    private var nextValue: T? = null
    private var nextIterator: Iterator<T>? = null
    private var step: Continuation<Unit>? = null

    fun setNextStep(nextStep: Continuation<Unit>) {
        step = nextStep
    }

    override fun hasNext(): Boolean {
        while (true) {
            when (state) {
                STATE_NOT_READY -> Unit
                STATE_MANY_NOT_READY -> {
                    if (nextIterator!!.hasNext()) {
                        state = STATE_MANY_READY
                        return true
                    }
                    nextIterator = null
                }
                STATE_DONE -> return false
                STATE_READY, STATE_MANY_READY -> return true
                else -> throw exceptionalState()
            }
            // Runs the block to its next yield or end; a throw leaves the iterator failed.
            state = STATE_FAILED
            val next = step!!
            step = null
            next.resumeWith(Result.success(Unit))
        }
    }

    override fun next(): T {
        when (state) {
            STATE_NOT_READY, STATE_MANY_NOT_READY -> {
                if (!hasNext()) throw NoSuchElementException()
                return next()
            }
            STATE_MANY_READY -> {
                state = STATE_MANY_NOT_READY
                return nextIterator!!.next()
            }
            STATE_READY -> {
                state = STATE_NOT_READY
                @Suppress("UNCHECKED_CAST")
                val result = nextValue as T
                nextValue = null
                return result
            }
            else -> throw exceptionalState()
        }
    }

    private fun exceptionalState(): Throwable = when (state) {
        STATE_DONE -> NoSuchElementException()
        STATE_FAILED -> IllegalStateException("Iterator has failed.")
        else -> IllegalStateException("Unexpected state of the iterator: $state")
    }

    override suspend fun yield(value: T) {
        nextValue = value
        state = STATE_READY
        return suspendCoroutineUninterceptedOrReturn { c ->
            step = c
            COROUTINE_SUSPENDED
        }
    }

    override suspend fun yieldAll(iterator: Iterator<T>) {
        if (!iterator.hasNext()) return
        nextIterator = iterator
        state = STATE_MANY_READY
        return suspendCoroutineUninterceptedOrReturn { c ->
            step = c
            COROUTINE_SUSPENDED
        }
    }

    override fun resumeWith(result: Result<Unit>) {
        result.getOrThrow()
        state = STATE_DONE
    }

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    private companion object {
        const val STATE_NOT_READY = 0
        const val STATE_MANY_NOT_READY = 1
        const val STATE_MANY_READY = 2
        const val STATE_READY = 3
        const val STATE_DONE = 4
        const val STATE_FAILED = 5
    }
}
