package json

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.capturedKClass
import kotlinx.serialization.modules.SerializersModule

/**
 * Resolves a contextual descriptor through [module] and unwraps inline descriptors,
 * falling back to the descriptor itself when no contextual serializer is found.
 */
@OptIn(ExperimentalSerializationApi::class)
internal fun SerialDescriptor.unwrapInlineDescriptor(module: SerializersModule): SerialDescriptor = when {
    kind == SerialKind.CONTEXTUAL -> {
        // With no captured class or no contextual serializer in module, the descriptor is returned
        // as is.
        val ser = capturedKClass?.let { module.getContextual(it, emptyList()) }
        val real = ser?.descriptor
        real?.unwrapInlineDescriptor(module) ?: this
    }

    // An inline class has one element; recursion unwraps nested inline wrappers to the innermost
    // descriptor.
    isInline -> getElementDescriptor(0).unwrapInlineDescriptor(module)
    else -> this
}
