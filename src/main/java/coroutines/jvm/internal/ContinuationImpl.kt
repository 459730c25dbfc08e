package coroutines.jvm.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * A continuation whose resumeWith runs invokeSuspend and hands its result or exception on to
 * completion. Nothing is handed on while invokeSuspend returns COROUTINE_SUSPENDED.
 */
internal abstract class ContinuationImpl(
    private val completion: Continuation<Any?>,
    override val context: CoroutineContext
) : Continuation<Any?> {
    protected abstract fun invokeSuspend(result: Result<Any?>): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result)
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion.resumeWith(outcome)
    }
}
