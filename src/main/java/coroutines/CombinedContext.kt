/*
 * Stores a coroutine context as a left-leaning chain of nodes, where each node adds one element on
 * top of a smaller context and the chain ends in a plain element. Lookups and removals walk from
 * the newest element leftward, while fold visits elements oldest first. Equality compares sizes
 * and then checks that each element of one chain is held, equal, by the other, so element order
 * does not matter.
 */
package coroutines

import gi.h_2
import java.io.Serializable

/**
 * Context made of a [left] context and a single [element] added on top of it.
 */
class CombinedContext(
    private val left: CoroutineContext,
    private val element: CoroutineContext.Element,
) : CoroutineContext, Serializable {

    /**
     * Walks the other chain from newest to oldest and fails on the first element this context does
     * not hold; the leftmost link is cast to Element, so the loop expects every chain to end in
     * one.
     */
    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return contains(next as CoroutineContext.Element)
            }
        }
    }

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

    private fun contains(element: CoroutineContext.Element): Boolean =
        get(element.key) == element

    private fun size(): Int {
        var cur: CoroutineContext = this
        // Starts at 2 because this node holds one element and its left side holds at least one;
        // each further CombinedContext on the left adds one, e.g. a chain of three nodes gives 4.
        var size = 2
        while (true) {
            cur = (cur as CombinedContext).left
            if (cur !is CombinedContext) return size
            size++
        }
    }

    /**
     * A key held by this node's own element is dropped by returning the left side; otherwise
     * removal is pushed leftward, and an unchanged left side returns this same instance.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            // When removal reduces the left side to h_2, the node collapses to its lone element.
            newLeft === h_2 -> element
            else -> CombinedContext(newLeft, element)
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun equals(other: Any?): Boolean =
        this === other || (other is CombinedContext && other.size() == size() && other.containsAll(this))

    /**
     * Recursion makes this the sum of every element's hash, so it does not depend on order, as
     * equals requires.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String =
        "[" + fold("") { acc, ele ->
            if (acc.isEmpty()) ele.toString() else "$acc, $ele"
        } + "]"
}
