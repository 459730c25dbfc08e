/*
 * Stores coroutine context elements as a persistent linked list, where each node holds one element
 * and a left context. get walks left iteratively from the newest element, while fold visits the
 * oldest first. minusKey rebuilds nodes only above the removed key and reuses unchanged tails.
 * equals compares size and membership, not order, and hashCode sums the parts.
 */
package coroutines.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class CombinedContext(
    private val element: CoroutineContext.Element,
    private val left: CoroutineContext
) : CoroutineContext, Serializable {
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation(left.fold(initial, operation), element)
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // If this node holds the key, dropping it leaves just the left context.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            // When nothing is left on the left, the single element stands alone instead of a
            // one-item node.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    private fun size(): Int {
        var cur = this
        // Starts at 2 for this node's element plus the leftmost one; for example, a chain of two
        // nodes counts 2, then 3.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    private fun contains(element: CoroutineContext.Element): Boolean {
        // Equal only if the element found under the same key equals this one.
        return get(element.key) == element
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is CombinedContext &&
                other.size() == size() && other.containsAll(this)
    }

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // The end of the chain is cast to an Element, so a non-element tail throws here.
                return contains(next as CoroutineContext.Element)
            }
        }
    }

    /**
     * Summing keeps the hash independent of which side holds each part.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String {
        return "[${fold("") { acc, element ->
            if (acc.isEmpty()) element.toString() else "$acc, $element"
        }}]"
    }

}
