/*
 * Polymorphic serializer backed by two registration maps. Serial names pick the deserializer and
 * runtime classes pick the encoder, with the AbstractPolymorphicSerializer lookups as fallback.
 */
package app.serialization

import decoding.StructureDecoder
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import polymorphic.AbstractPolymorphicSerializer

internal class PolymorphicSerializer<T : Any>(
    override val baseClass: KClass<T>,
    descriptorFactory: () -> SerialDescriptor,
    private val class2Serializer: Map<KClass<out T>, KSerializer<out T>>,
    private val serialName2Serializer: Map<String, KSerializer<out T>>
) : AbstractPolymorphicSerializer<T>() {

    /**
     * The factory runs once, on first access to descriptor.
     */
    override val descriptor: SerialDescriptor by lazy(descriptorFactory)

    // Registered subclass serializers are tried before the base lookup
    @Suppress("UNCHECKED_CAST")
    override fun findDeserializer(
        decoder: StructureDecoder,
        klassName: String?
    ): DeserializationStrategy<T>? {
        return serialName2Serializer[klassName] as DeserializationStrategy<T>?
            ?: super.findDeserializer(decoder, klassName)
    }

    /**
     * Matching is by exact runtime class, so a subclass of a registered class misses the map and
     * goes to the base lookup.
     */
    @Suppress("UNCHECKED_CAST")
    override fun findEncoder(
        encoder: Encoder,
        value: T
    ): SerializationStrategy<T>? {
        return class2Serializer[value::class] as SerializationStrategy<T>?
            ?: super.findEncoder(encoder, value)
    }
}
