/*
 * Resolves the serializer for a polymorphic subtype: by serial name when decoding and by the
 * value's runtime class when encoding. A null lookup result goes to throwSubtypeNotRegistered with
 * that name or class and baseClass.
 */
package app.serialization

import decoding.StructureDecoder
import kotlinx.serialization.encoding.Encoder
import polymorphic.AbstractPolymorphicSerializer
import polymorphic.throwSubtypeNotRegistered

internal fun <T : Any> AbstractPolymorphicSerializer<T>.findPolymorphicDecoder(
    decoder: StructureDecoder,
    klassName: String?
): DeserializationStrategy<T> {
    return findDeserializer(decoder, klassName) ?: throwSubtypeNotRegistered(klassName, baseClass)
}

internal fun <T : Any> AbstractPolymorphicSerializer<T>.findPolymorphicEncoder(
    encoder: Encoder,
    value: T
): SerializationStrategy<T> {
    return findEncoder(encoder, value) ?: throwSubtypeNotRegistered(value::class, baseClass)
}
