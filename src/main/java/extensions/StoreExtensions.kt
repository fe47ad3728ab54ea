/*
 * Looks up a key in the store and returns defaultValue when get returns null.
 */
package extensions

import store.Store

fun <T> Store.getOrDefault(key: Store.Key<T>, defaultValue: T): T = get(key) ?: defaultValue
