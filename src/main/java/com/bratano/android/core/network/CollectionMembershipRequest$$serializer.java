/*
 * kotlinx.serialization serializer for CollectionMembershipRequest, whose only element is the
 * required boolean "member". A static block builds the single INSTANCE and its descriptor once;
 * deserialize reads elements until the decoder reports the end, tracks which were seen in a bit
 * mask, and hands that mask to the request constructor, which enforces the required field.
 * serialize always writes the one element.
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

public final class CollectionMembershipRequest$$serializer implements GeneratedSerializer {
    public static final CollectionMembershipRequest$$serializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        CollectionMembershipRequest$$serializer collectionMembershipRequest$$serializer = new CollectionMembershipRequest$$serializer();
        INSTANCE = collectionMembershipRequest$$serializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bratano.android.core.network.CollectionMembershipRequest", collectionMembershipRequest$$serializer, 1);
        // false marks the element as not optional, so decoding without it ends in a missing-field
        // error rather than a default.
        pluginGeneratedSerialDescriptor.addElement("member", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        // One entry per element, in descriptor order: index 0 is the boolean member.
        return new KSerializer[]{BooleanSerializer.INSTANCE};
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
        boolean member = false;
        boolean reading = true;
        int seenFields = 0;
        while (reading) {
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            // -1 signals that the structure has no more elements.
            if (decodeElementIndex == -1) {
                reading = false;
            } else {
                if (decodeElementIndex != 0) {
                    // Any index other than 0 cannot belong to this one-element descriptor and
                    // aborts decoding.
                    throw new UnknownFieldException(decodeElementIndex);
                }
                member = beginStructure.decodeBooleanElement(serialDescriptor, 0);
                // Records that member was read; if index 0 arrives twice, the later value wins.
                // For {"member":true} the loop ends with member true and seenFields 1, while {}
                // leaves seenFields 0 and the constructor throws.
                seenFields = 1;
            }
        }
        beginStructure.endStructure(serialDescriptor);
        return new CollectionMembershipRequest(seenFields, member);
    }

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public final void serialize(Encoder streamingJsonEncoder, Object obj) {
        CollectionMembershipRequest collectionMembershipRequest = (CollectionMembershipRequest) obj;
        collectionMembershipRequest.getClass();
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = streamingJsonEncoder.beginStructure(serialDescriptor);
        // Written unconditionally, so every encoded request contains member.
        beginStructure.encodeBooleanElement(serialDescriptor, 0, collectionMembershipRequest.member);
        beginStructure.endStructure(serialDescriptor);
    }
}
