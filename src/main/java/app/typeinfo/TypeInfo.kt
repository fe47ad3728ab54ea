/*
 * Pairs a class with an optional full Kotlin type, and compares instances by the most specific of
 * the two that is present.
 */
package app.typeinfo

import kotlin.reflect.KClass
import kotlin.reflect.KType

class TypeInfo constructor(
    public val type: KClass<*>,
    private val kotlinType: KType?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeInfo) {
            return false
        }

        // Two instances are equal only when both carry matching kotlinTypes, or both lack one and
        // share a class. A mixed pair is never equal, which keeps equality consistent with
        // hashCode.
        return if (kotlinType == null) {
            if (other.kotlinType == null) {
                type == other.type
            } else false
        } else {
            kotlinType == other.kotlinType
        }
    }

    override fun hashCode(): Int = kotlinType?.hashCode() ?: type.hashCode()

    override fun toString(): String {
        return "TypeInfo(${kotlinType ?: type})"
    }

}
