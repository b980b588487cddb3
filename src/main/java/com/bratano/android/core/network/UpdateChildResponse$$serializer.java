/*
 * Converts UpdateChildResponse to and from a structure with one required boolean, updated, at
 * index 0. The singleton INSTANCE builds its descriptor once at class load and returns it from
 * getDescriptor. deserialize loops until the decoder signals the end with -1 and notes in a mask
 * whether updated appeared. The constructor rejects a mask without that bit, and serialize always
 * writes the one element.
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

public final class UpdateChildResponse$$serializer implements GeneratedSerializer {
    public static final UpdateChildResponse$$serializer INSTANCE = new UpdateChildResponse$$serializer();
    private static final SerialDescriptor descriptor;

    static {
        // One element, marked not optional by the false flag.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bratano.android.core.network.UpdateChildResponse", INSTANCE, 1);
        pluginGeneratedSerialDescriptor.addElement("updated", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{BooleanSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = getDescriptor();
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
        boolean decoding = true;
        boolean updated = false;
        // Bit 0 is set once updated is read, so an empty object ends at 0 and construction fails
        // rather than yielding false.
        int seen = 0;
        while (decoding) {
            int decodeElementIndex = beginStructure.decodeElementIndex(descriptor);
            if (decodeElementIndex == -1) {
                decoding = false;
            } else if (decodeElementIndex == 0) {
                updated = beginStructure.decodeBooleanElement(descriptor, 0);
                seen |= 1;
            } else {
                // Any index other than 0 stops decoding with an exception.
                throw new UnknownFieldException(decodeElementIndex);
            }
        }
        beginStructure.endStructure(descriptor);
        return new UpdateChildResponse(seen, updated);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        UpdateChildResponse response = (UpdateChildResponse) value;
        SerialDescriptor descriptor = getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor);
        // Writes updated at index 0, the same index deserialize expects.
        beginStructure.encodeBooleanElement(descriptor, 0, response.updated);
        beginStructure.endStructure(descriptor);
    }
}
