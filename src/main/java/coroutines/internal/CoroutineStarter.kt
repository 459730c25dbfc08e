/*
 * Continuation that starts a suspend lambda with a receiver. The first invokeSuspend calls block
 * with itself as the continuation, the second returns the lambda's result, and any later call
 * throws.
 */
package coroutines.internal

import coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

internal class CoroutineStarter(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    private val block: suspend Any?.() -> Any?,
    private val receiver: Any?
) : ContinuationImpl(completion, context) {
    private var state = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (state) {
            0 -> {
                state = 1
                // Rethrows a failure passed in before the block has started.
                result.getOrThrow()
                @Suppress("UNCHECKED_CAST")
                (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, this)
            }
            1 -> {
                state = 2
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
    }
}
