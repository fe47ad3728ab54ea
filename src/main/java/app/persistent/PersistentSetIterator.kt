/*
 * Walks a linked set from its first element by following each element's next link in the map. It
 * stops after map.size elements rather than at Sentinel, and a failed lookup means an element's
 * hash changed after it was inserted.
 */
package app.persistent

import java.util.ConcurrentModificationException

internal open class PersistentSetIterator<E>(
    private var nextElement: Any?,
    private val map: Map<E, PersistentLink>
) : Iterator<E> {

    private var index = 0

    override fun hasNext(): Boolean = index < map.size

    override fun next(): E {
        checkHasNext()
        val nextElement = nextElement
        index++
        @Suppress("UNCHECKED_CAST")
        val link = map[nextElement as E]
            ?: throw ConcurrentModificationException(
                "Hash code of an element ($nextElement) has changed after it was added to the persistent set."
            )
        this.nextElement = link.next
        return nextElement
    }

    private fun checkHasNext() {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
    }
}
