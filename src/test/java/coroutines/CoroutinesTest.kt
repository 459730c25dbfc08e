/*
 * Exercises CombinedContext and CoroutineStarter from the coroutines package. CombinedContext is
 * checked for lookup, fold order, text form, key removal and order-blind equality, using three
 * small context elements. CoroutineStarter runs through a helper that starts a block on the
 * receiver "receiver" and records what reaches its completion continuation.
 */
package coroutines

import coroutines.context.CombinedContext
import coroutines.internal.CoroutineStarter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class CoroutinesTest {
    /**
     * Each element's companion object is its own key, so the class name reads the element back, as
     * in context[Name].
     */
    class Name(val value: String) : AbstractCoroutineContextElement(Name) {
        companion object Key : CoroutineContext.Key<Name>
        override fun toString() = "Name($value)"
    }

    class Id(val value: Int) : AbstractCoroutineContextElement(Id) {
        companion object Key : CoroutineContext.Key<Id>
        override fun toString() = "Id($value)"
    }

    class Tag : AbstractCoroutineContextElement(Tag) {
        companion object Key : CoroutineContext.Key<Tag>
        override fun toString() = "Tag"
    }

    @Test
    fun combinedContextReadsFoldsRemovesAndComparesByContent() {
        val name = Name("a")
        val id = Id(1)
        val tag = Tag()
        // As the fold and text asserts show, the second argument's elements come before the
        // first's: name, then id, then tag.
        val context = CombinedContext(tag, CombinedContext(id, name))

        assertSame(name, context[Name])
        assertSame(id, context[Id])
        // When two elements share one key, the lookup gives the one passed first.
        assertEquals("new", CombinedContext(Name("new"), name)[Name]!!.value)
        assertEquals(listOf<Any>(name, id, tag), context.fold(listOf<Any>()) { acc, element -> acc + element })
        assertEquals("[Name(a), Id(1), Tag]", context.toString())

        assertEquals(CombinedContext(tag, name), context.minusKey(Id))
        assertEquals(CombinedContext(tag, id), context.minusKey(Name))
        // A key that is absent, even one typed for Name, leaves the context unchanged, and the
        // same instance comes back.
        assertSame(context, context.minusKey(object : CoroutineContext.Key<Name> {}))
        assertNull(context.minusKey(Tag)[Tag])

        // The same elements in another nesting compare equal and have equal hash codes, while a
        // context lacking name does not compare equal.
        val reordered = CombinedContext(name, CombinedContext(tag, id))
        assertEquals(context, reordered)
        assertEquals(context.hashCode(), reordered.hashCode())
        assertFalse(context == CombinedContext(tag, id))
    }

    /**
     * outcome stays null until the completion continuation gets a result. The returned lambda
     * reads it afterwards, so a block that suspends can be checked once it is resumed later.
     */
    private fun start(block: suspend Any?.() -> Any?, first: Result<Any?> = Result.success(Unit)): () -> Result<Any?>? {
        var outcome: Result<Any?>? = null
        CoroutineStarter(Continuation(EmptyCoroutineContext) { outcome = it }, EmptyCoroutineContext, block, "receiver")
            .resumeWith(first)
        return { outcome }
    }

    @Test
    fun starterRunsTheBlockWithItsReceiverToCompletion() {
        // With this bound to "receiver", the block returns "ran on receiver".
        assertEquals(Result.success("ran on receiver"), start({ "ran on $this" })())
    }

    @Test
    fun starterHandsOnTheResultOfABlockResumedLater() {
        var later: Continuation<String>? = null
        val outcome = start({ suspendCoroutine<String> { later = it } + " for $this" })
        assertNull(outcome())
        later!!.resume("resumed")
        assertEquals(Result.success("resumed for receiver"), outcome())
    }

    @Test
    fun starterHandsOnAFailedFirstResultWithoutRunningTheBlock() {
        var ran = false
        val failure = IllegalStateException("cancelled")
        // A failed first result goes straight to the completion, and the block is not run.
        val outcome = start({ ran = true }, Result.failure(failure))
        assertSame(failure, outcome()!!.exceptionOrNull())
        assertFalse(ran)
    }
}
