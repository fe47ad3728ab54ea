/*
 * Immutable neighbour record for one set element; Sentinel, compared by identity, marks a missing
 * neighbour, so null can still be a stored element.
 */
package app.persistent

import immutableinternal.Sentinel

class PersistentLink(val previous: Any?, val next: Any?) {
    constructor() : this(Sentinel, Sentinel)
    constructor(previous: Any?): this(previous, Sentinel)

    fun hasNext(): Boolean = next !== Sentinel
    fun hasPrevious(): Boolean = previous !== Sentinel

    fun withNext(newNext: Any?): PersistentLink = PersistentLink(previous, newNext)
    fun withPrevious(newPrevious: Any?): PersistentLink = PersistentLink(newPrevious, next)
}
