/*
 * Defines a keyed, immutable set of context elements, where each Element is a one-entry context
 * that matches only its own key. plus folds the added context into this one element by element, so
 * an element whose key already exists replaces the old one. A ContinuationInterceptor is lifted
 * out and re-added on top after each step.
 */
package coroutines

import gi.h_2

interface CoroutineContext {

    interface Element : CoroutineContext {
        val key: Key<*>

        override fun <E : Element> get(key: Key<E>): E? = if (this.key == key) this as E else null

        override fun <R> fold(initial: R, operation: (R, Element) -> R): R = operation(initial, this)

        override fun minusKey(key: Key<*>): CoroutineContext = if (this.key == key) h_2 else this
    }

    /**
     * Key for the elements of [CoroutineContext]. [E] is a type of element with this key.
     */
    interface Key<E : Element>

    operator fun <E : Element> get(key: Key<E>): E?
    fun <R> fold(initial: R, operation: (R, Element) -> R): R
    fun minusKey(key: Key<*>): CoroutineContext

    operator fun plus(context: CoroutineContext): CoroutineContext =
        if (context === h_2) this else
            context.fold(this) { acc, element ->
                val removed = acc.minusKey(element.key)
                // If removing the key leaves h_2, the new element alone becomes the result.
                if (removed === h_2) element else {
                    // keeps the interceptor at the end of the chain
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) {
                        CombinedContext(removed, element)
                    } else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        // When only the interceptor was left, the pair is built directly with the
                        // interceptor still on top.
                        if (left === h_2) CombinedContext(element, interceptor)
                        else {
                            CombinedContext(
                                CombinedContext(left, element),
                                interceptor
                            )
                        }
                    }
                }
            }
}
