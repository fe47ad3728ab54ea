package app.serialization

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder

/**
 * Write-side counterpart of DeserializationStrategy, returned by findPolymorphicEncoder.
 */
public interface SerializationStrategy<T> {

    /**
     * Descriptor of the structure being serialized.
     */
    public val descriptor: SerialDescriptor

    /**
     * Serializes given [value] into given [encoder].
     */
    public fun serialize(encoder: Encoder, value: T)
}
