/*
 * Converts CollectionSeenResponse to and from a kotlinx.serialization structure with one required
 * int element, "cleared". The static block builds one shared INSTANCE and its descriptor. Decoding
 * tracks the elements it read in a bitmask and passes it to the response constructor, which raises
 * an error when "cleared" is missing.
 */
package com.bratano.android.core.network;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.internal.StreamingJsonEncoder;

public final class CollectionSeenResponse$$serializer implements GeneratedSerializer {
    public static final CollectionSeenResponse$$serializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        // INSTANCE must exist before the descriptor, because the descriptor constructor takes this
        // serializer object as an argument.
        CollectionSeenResponse$$serializer collectionSeenResponse$$serializer = new CollectionSeenResponse$$serializer();
        INSTANCE = collectionSeenResponse$$serializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bratano.android.core.network.CollectionSeenResponse", collectionSeenResponse$$serializer, 1);
        // The false flag makes "cleared" required, which the response constructor enforces through
        // bit 0 of the mask.
        pluginGeneratedSerialDescriptor.addElement("cleared", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{IntSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        boolean reading = true;
        int cleared = 0;
        int seen = 0;
        while (reading) {
            // The loop reads elements in input order and stops when the decoder returns -1,
            // meaning no more elements.
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            if (decodeElementIndex == -1) {
                reading = false;
            } else {
                // Only index 0 is declared, so any other index has no matching field.
                if (decodeElementIndex != 0) {
                    // reports the unknown element index
                    throw new UnknownFieldException(decodeElementIndex);
                }
                cleared = beginStructure.decodeIntElement(serialDescriptor, 0);
                // For input {"cleared":3}, cleared becomes 3 and seen becomes 1; without the key,
                // the default 0 never reaches a response because the constructor throws.
                seen |= 1;
            }
        }
        beginStructure.endStructure(serialDescriptor);
        return new CollectionSeenResponse(seen, cleared);
    }

    @Override
    public final void serialize(Encoder encoder, Object o) {
        // Passing an object of another type makes this cast throw ClassCastException.
        CollectionSeenResponse collectionSeenResponse = (CollectionSeenResponse) o;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        // The count is always handed to the encoder, including when it is 0.
        beginStructure.encodeIntElement(serialDescriptor, 0, collectionSeenResponse.cleared);
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
