/*
 * Implements an insertion-ordered persistent set as a persistent hash map from each element to a
 * PersistentLink naming its neighbours, plus the first and last elements. add and remove never
 * change the receiver; they return a new set built on an updated map, relinking at most two
 * neighbours. Iteration starts at firstElement and follows next links. Sentinel in firstElement
 * and lastElement marks the empty set.
 */
package app.persistent

import immutable.PersistentSet
import immutablemap.PersistentHashMap
import immutableinternal.Sentinel

internal class PersistentHashSet<E>(
    private val firstElement: Any?,
    private val lastElement: Any?,
    private val hashMap: PersistentHashMap<E, PersistentLink>
) : AbstractSet<E>(), PersistentSet<E> {

    override val size: Int get() = hashMap.size

    override operator fun contains(element: E): Boolean = hashMap.containsKey(element)

    override fun add(element: E): PersistentSet<E> {
        if (hashMap.containsKey(element)) {
            return this
        }

        if (isEmpty()) {
            // The sole element is both first and last, and its link has no neighbours.
            return PersistentHashSet(element, element, hashMap.put(element, PersistentLink()))
        }

        // Example: for {a, b}, adding c rewrites b's link to (a, c), adds c with (b, Sentinel) and
        // makes c the last element.
        val previousLast = lastElement
        @Suppress("UNCHECKED_CAST")
        val newMap = hashMap.put(previousLast as E, hashMap[previousLast]!!.withNext(element))
            .put(element, PersistentLink(previousLast))

        return PersistentHashSet(firstElement, element, newMap)
    }

    override fun remove(element: E): PersistentSet<E> {
        val value = hashMap[element] ?: return this

        var newMap = hashMap.remove(element)
        // Example: removing b from a, b, c points a's next at c and c's previous at a, and first
        // and last stay. Removing the only element leaves both as Sentinel, the empty state.
        if (value.hasPrevious()) {
            @Suppress("UNCHECKED_CAST")
            newMap = newMap.put(
                value.previous as E,
                newMap[value.previous]!!.withNext(value.next)
            )
        }
        if (value.hasNext()) {
            @Suppress("UNCHECKED_CAST")
            newMap = newMap.put(
                value.next as E,
                newMap[value.next]!!.withPrevious(value.previous)
            )
        }

        val newFirst = if (!value.hasPrevious()) value.next else firstElement
        val newLast = if (!value.hasNext()) value.previous else lastElement

        return PersistentHashSet(newFirst, newLast, newMap)
    }

    override fun iterator(): Iterator<E> = PersistentSetIterator(firstElement, hashMap)

    companion object {
        // A single shared empty instance; the unchecked cast in empty() holds because the set has
        // no elements.
        private val empty = PersistentHashSet<Any?>(Sentinel, Sentinel, PersistentHashMap.empty())

        fun <E> empty(): PersistentSet<E> = empty as PersistentSet<E>
    }
}
