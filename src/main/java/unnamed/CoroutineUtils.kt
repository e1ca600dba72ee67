/*
 * Starts coroutine bodies on the calling thread without dispatching, by invoking the compiled
 * suspend lambda as a plain function with the continuation. The two start functions wrap the first
 * synchronous step in the completion's thread context. They hand either an exception or an
 * immediate result to the completion; a body that suspends resumes the completion itself later.
 * runUndispatched instead completes a scope coroutine directly, then reports suspension, rethrows
 * a failure, or returns the unboxed result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverFromStackFrame
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

internal fun <R, T> startCoroutineWithReceiver(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
    probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, completion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // An exception before the first suspension goes to the completion as a failure, and the
        // return prevents a second resume.
        completion.resumeWith(Result.failure(e))
        return
    }
    // Any value other than COROUTINE_SUSPENDED is the finished result; a body returning 5 without
    // suspending resumes the completion with success(5) here.
    if (value !== COROUTINE_SUSPENDED) {
        completion.resumeWith(Result.success(value as T))
    }
}

internal fun <T> startCoroutine(block: suspend () -> T, completion: Continuation<T>) {
    probeCoroutineCreated(completion)
    val value = try {
        val context = completion.context
        val oldValue = updateThreadContext(context, null)
        try {
            (block as Function1<Continuation<T>, Any?>).invoke(completion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        return
    }
    if (value !== COROUTINE_SUSPENDED) {
        completion.resumeWith(Result.success(value as T))
    }
}

/**
 * Runs [block] in [coroutine] without dispatching; returns [COROUTINE_SUSPENDED] when it suspends
 * or still waits for children, otherwise the final state.
 */
internal fun <T, R> runUndispatched(coroutine: ScopeCoroutine<T>, receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, coroutine)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) {
        return COROUTINE_SUSPENDED
    }
    val state = coroutine.makeCompletingOnce(result)
    // Children still running mean the final state is not known yet, so the caller sees a
    // suspension.
    if (state === COMPLETING_WAITING_CHILDREN) {
        return COROUTINE_SUSPENDED
    }
    if (state is CompletedExceptionally) {
        val exception = state.cause
        val continuation = coroutine.uCont
        throw if (RECOVER_STACK_TRACES && continuation is CoroutineStackFrame)
            recoverFromStackFrame(exception, continuation) else exception
    }
    return state.unboxState()
}
