/*
 * Declares how a value of type T is decoded from a Decoder, described by a SerialDescriptor.
 */
package app.serialization

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder

public interface DeserializationStrategy<T> {

    public val descriptor: SerialDescriptor

    public fun deserialize(decoder: Decoder): T
}
