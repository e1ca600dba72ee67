/*
 * Tests helpers from the unnamed package and the coroutine start helpers, each by calling it and
 * checking results, laziness, thrown exceptions and callback values. The file-level Suppress lets
 * the test reach kotlinx internal declarations such as ScopeCoroutine. The Room test opens one
 * database file twice to check that inserted rows persist across instances.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garrilix.feed.lib

import androidx.room.Room
import com.garrilix.feed.AppTest
import com.ralrolio.room.database.TrackUIDatabase
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.launch
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import unnamed.*
import unnamed.LongRange
import unnamed.Sequence
import unnamed.iterator
import unnamed.sequence
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LibTest : AppTest() {

    @Test
    fun sequencesAreLazyAndRepeatable() {
        val log = mutableListOf<String>()
        // The builder runs nothing until iterated, and one next() runs the body only up to its
        // first yield.
        val seq: Sequence<Int> = sequence { log += "start"; yield(1); yieldAll(listOf(2, 3).iterator()); yield(4) }
        assertTrue(log.isEmpty())
        assertEquals(1, seq.iterator().next())
        assertEquals(listOf("start"), log)
        // Each terminal call restarts the body, so "start" is logged again.
        assertEquals(listOf(1, 2, 3, 4), seq.toReadOnlyList())
        assertEquals(listOf(1, 2, 3, 4), seq.toIterable().toList())
        val mapped = seq.mapSequence { log += "m$it"; it * 10 }
        // Three starts and no "m" entries: mapSequence has not run the mapping or the body yet.
        assertEquals(listOf("start", "start", "start"), log)
        // The mapped sequence can be collected twice with the same result.
        assertEquals(listOf(10, 20, 30, 40), mapped.toArrayList())
        assertEquals(listOf(10, 20, 30, 40), mapped.toArrayList())
        // toCollection adds into the given set, which keeps its existing 0.
        assertEquals(sortedSetOf(0, 1, 2, 3, 4), seq.toCollection(sortedSetOf(0)))
        val it = iterator<String> { yield("a") }
        assertEquals("a", it.next())
        assertFalse(it.hasNext())
        assertThrows(NoSuchElementException::class.java) { it.next() }
        // The wrapper allows one iteration; asking for a second iterator throws.
        val once = ConsumableSequence(seq)
        assertEquals(4, once.toArrayList().size)
        assertThrows(IllegalStateException::class.java) { once.iterator() }
    }

    @Test
    fun rangesAndComparison() {
        // Drains the iterator, then checks that one more nextInt() throws.
        fun ints(first: Int, last: Int, step: Int): List<Int> {
            val i = RangeIntIterator(first, last, step)
            return buildList { while (i.hasNext()) add(i.nextInt()) }.also {
                assertThrows(NoSuchElementException::class.java) { i.nextInt() }
            }
        }
        assertEquals(listOf(0, 2, 4, 6), ints(0, 6, 2))
        // A negative step counts down, with both ends included.
        assertEquals(listOf(5, 4, 3), ints(5, 3, -1))
        assertEquals(listOf(3), ints(3, 3, 1))
        // With a positive step and first past last, the range is empty.
        assertEquals(emptyList<Int>(), ints(5, 1, 1))
        val r = LongRange(1, 3)
        assertEquals(listOf(1L, 2L, 3L), r.toList())
        assertTrue(3L in r && 4L !in r)
        // Empty ranges equal each other whatever their bounds; (5, 1) and (2, 0) are both empty.
        assertEquals(LongRange(5, 1), LongRange(2, 0))
        assertNotEquals(r, LongRange(1, 4))
        // Null sorts before every string.
        assertEquals(listOf(null, "a", "b"), listOf("b", null, "a").sortedWith { a, b -> CompareUtil.compareNullable(a, b) })
    }

    @Test
    fun platformHelpersAndCoroutineStarts() {
        val random = SdkAwareRandom().defaultPlatformRandom()
        assertTrue(random is ThreadLocalRandomSource)
        // nextInt's upper bound is exclusive, giving 3 or 4, and nextLong(7) gives 0 to 6.
        repeat(20) { assertTrue(random.nextInt(3, 5) in 3..4 && random.nextLong(7) in 0..6) }
        val cause = IOException("a")
        SdkAwareRandom().addSuppressed(cause, IllegalStateException("b"))
        assertEquals("b", cause.suppressed.single().message)

        val local = ThreadLocal<String>()
        var got: Result<Any?>? = null
        // The context element sets the thread-local while the coroutine runs; afterwards it reads
        // null again.
        val done = Continuation<Any?>(local.asContextElement("in")) { got = it }
        startCoroutine(suspend { local.get() }, done)
        assertEquals("in", got!!.getOrThrow())
        startCoroutine(suspend { throw IOException("x") }, done)
        assertTrue(got!!.exceptionOrNull() is IOException && local.get() == null)
        var step: Continuation<Unit>? = null
        got = null
        // The body suspends until step is resumed, and only then is its result, the receiver's
        // length 3, delivered.
        startCoroutineWithReceiver<String, Any?>({ suspendCoroutine<Unit> { c -> step = c }; length }, "abc", done)
        assertNull(got)
        step!!.resume(Unit)
        assertEquals(3, got!!.getOrThrow())

        got = null
        // A body that never suspends returns its value directly, and its exception is rethrown to
        // the caller.
        assertEquals(5, runUndispatched(ScopeCoroutine(EmptyCoroutineContext, done), "hello") { length })
        assertThrows(IOException::class.java) {
            runUndispatched(ScopeCoroutine(EmptyCoroutineContext, done), Unit) { throw IOException() }
        }
        val scope = ScopeCoroutine(Dispatchers.Unconfined, done)
        // The undispatched child suspends, so the scope cannot complete: runUndispatched returns
        // COROUTINE_SUSPENDED, and 9 reaches done only once the child is resumed.
        val r = runUndispatched(scope, scope) {
            launch(start = CoroutineStart.UNDISPATCHED) { suspendCoroutine<Unit> { c -> step = c } }; 9
        }
        assertTrue(r === COROUTINE_SUSPENDED && got == null)
        step!!.resume(Unit)
        assertEquals(9, got!!.getOrThrow())
    }

    @Test
    fun trackDatabaseKeepsRows() {
        // Both opens use the same file name, so the second instance reads the rows the first one
        // wrote.
        fun open() = Room.databaseBuilder(RuntimeEnvironment.getApplication(), TrackUIDatabase::class.java, "track.db")
            .allowMainThreadQueries().build()
        val db = open()
        val a = TrackEntity(name = "open", time = 5)
        val ids = listOf(db.taskDao().insert(a), db.taskDao().insert(a.copy(name = "tap")))
        db.close()
        val again = open()
        // Rows come back in insertion order, each with the id its insert returned.
        assertEquals(listOf(a.copy(id = ids[0]), a.copy(id = ids[1], name = "tap")), again.taskDao().getAll())
        again.close()
    }
}
