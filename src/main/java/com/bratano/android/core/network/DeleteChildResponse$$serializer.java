/*
 * Converts DeleteChildResponse to and from a kotlinx.serialization structure with one required
 * boolean element, "deleted". The static block creates one shared INSTANCE and its descriptor.
 * Decoding builds a bitmask of the elements it read and passes it to the response constructor,
 * which throws when "deleted" is absent.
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

public final class DeleteChildResponse$$serializer implements GeneratedSerializer {
    public static final DeleteChildResponse$$serializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        // INSTANCE is set before the descriptor is built because the descriptor constructor takes
        // this serializer object.
        DeleteChildResponse$$serializer deleteChildResponse$$serializer = new DeleteChildResponse$$serializer();
        INSTANCE = deleteChildResponse$$serializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bratano.android.core.network.DeleteChildResponse", deleteChildResponse$$serializer, 1);
        // The false flag marks "deleted" as required, and bit 0 of the decode mask enforces that.
        pluginGeneratedSerialDescriptor.addElement("deleted", false);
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
        boolean deleted = false;
        int seen = 0;
        while (reading) {
            // Reads elements in input order until the decoder returns -1, which means none remain.
            int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
            if (decodeElementIndex == -1) {
                reading = false;
            } else {
                // Only index 0 is declared; any other index has no field to fill.
                if (decodeElementIndex != 0) {
                    // reports the unknown element index
                    throw new UnknownFieldException(decodeElementIndex);
                }
                deleted = beginStructure.decodeBooleanElement(serialDescriptor, 0);
                // For input {"deleted":false}, deleted stays false but seen becomes 1, so the
                // response is still accepted.
                seen |= 1;
            }
        }
        beginStructure.endStructure(serialDescriptor);
        return new DeleteChildResponse(seen, deleted);
    }

    @Override
    public final void serialize(Encoder encoder, Object o) {
        // The cast throws ClassCastException if given an object of another type.
        DeleteChildResponse deleteChildResponse = (DeleteChildResponse) o;
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
        // The flag is always passed to the encoder, whether it is true or false.
        beginStructure.encodeBooleanElement(serialDescriptor, 0, deleteChildResponse.deleted);
        beginStructure.endStructure(serialDescriptor);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
