/*
 * Converts CollectionMembershipResponse to and from a kotlinx.serialization structure with one
 * required boolean element, "updated". A single shared INSTANCE holds a descriptor built once in
 * the static block. Both directions walk that descriptor. Decoding collects a bitmask of the
 * elements it read and passes it to the response's two-argument constructor, which rejects input
 * where "updated" never appeared.
 */
package com.bratano.android.core.network;

import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.internal.StreamingJsonEncoder;

public final class CollectionMembershipResponse$$serializer implements GeneratedSerializer {
    public static final CollectionMembershipResponse$$serializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        // INSTANCE is assigned before the descriptor is built because the descriptor constructor
        // receives this same serializer object.
        CollectionMembershipResponse$$serializer collectionMembershipResponse$$serializer = new CollectionMembershipResponse$$serializer();
        INSTANCE = collectionMembershipResponse$$serializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bratano.android.core.network.CollectionMembershipResponse", collectionMembershipResponse$$serializer, 1);
        // The false flag marks "updated" as not optional, so input without it fails in the
        // constructor's bitmask check.
        pluginGeneratedSerialDescriptor.addElement("updated", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{BooleanSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        boolean reading = true;
        boolean updated = false;
        int seen = 0;
        while (reading) {
            // Elements are read in whatever order the input supplies them, until the decoder
            // returns -1 to signal that none remain.
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            if (decodeElementIndex == -1) {
                reading = false;
            } else {
                // Index 0 is the only element this descriptor declares; any other index cannot be
                // mapped to a field.
                if (decodeElementIndex != 0) {
                    // reports the unknown element index
                    throw new UnknownFieldException(decodeElementIndex);
                }
                updated = beginStructure.decodeBooleanElement(serialDescriptor, 0);
                // Bit 0 records that "updated" was read; for input {"updated":true}, seen ends as
                // 1 and updated as true.
                seen |= 1;
            }
        }
        beginStructure.endStructure(serialDescriptor);
        return new CollectionMembershipResponse(seen, updated);
    }

    @Override
    public final void serialize(Encoder encoder, Object o) {
        // The cast throws ClassCastException if an object of another type is passed in.
        CollectionMembershipResponse collectionMembershipResponse = (CollectionMembershipResponse) o;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        // The field is always handed to the encoder, so a false value is written just like true.
        beginStructure.encodeBooleanElement(serialDescriptor, 0, collectionMembershipResponse.updated);
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
