/*
 * Declares a context element that wraps continuations of type d_2 and is told to release them,
 * stored under its companion Key. For a b_2 key, lookup and removal match only when key.a accepts
 * this element's key, and get returns key.b's result only when it is an Element.
 */
package coroutines

import gi.b_2
import gi.d_2
import gi.h_2

interface ContinuationInterceptor : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<ContinuationInterceptor>

    fun <T> interceptContinuation(continuation: d_2<T>): d_2<T>

    fun releaseInterceptedContinuation(continuation: d_2<*>)

    @Suppress("UNCHECKED_CAST")
    override operator fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        if (key is b_2<*, *>) {
            val e = if (key.a(this.key)) key.b(this) else null
            return if (e is CoroutineContext.Element) e as E else null
        }
        return if (Key === key) this as E else null
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = when {
        key is b_2<*, *> -> {
            if (key.a(this.key) && key.b(this) != null) {
                h_2
            } else {
                this
            }
        }
        Key === key -> h_2
        else -> this
    }
}
