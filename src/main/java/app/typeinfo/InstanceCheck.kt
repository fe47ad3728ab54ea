/*
 * Runtime type check that uses Java's Class.isInstance on the KClass's Java class.
 */
package app.typeinfo

import kotlin.reflect.KClass

internal fun Any.isInstanceOf(type:KClass<*>):Boolean{
    return type.java.isInstance(this)
}
