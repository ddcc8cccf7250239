/*
 * Compares two nullable values with null ordered first, and casts one shared comparator to any
 * comparable type.
 */
package comparison

public fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int {
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    @Suppress("UNCHECKED_CAST")
    return (a as Comparable<Any>).compareTo(b)
}

@Suppress("UNCHECKED_CAST")
public fun <T : Comparable<T>> naturalOrder(): Comparator<T> =
    NaturalOrderComparator as Comparator<T>
