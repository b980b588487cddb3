/*
 * Converts TurnOffAllShareLinksResponse to and from a kotlinx.serialization structure of two
 * required ints, turnedOff at index 0 and failed at index 1. The singleton INSTANCE builds its
 * descriptor once at class load. deserialize reads elements in whatever order the decoder reports
 * them, records each one in a bit mask and hands that mask to the response constructor, which
 * rejects any mask missing a field. serialize writes both elements in index order, so the
 * descriptor, childSerializers and both methods must agree on the indexes.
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

public final class TurnOffAllShareLinksResponse$$serializer implements GeneratedSerializer {
    public static final TurnOffAllShareLinksResponse$$serializer INSTANCE = new TurnOffAllShareLinksResponse$$serializer();
    private static final SerialDescriptor descriptor;

    static {
        // The final argument 2 is the element count, and each false passed to addElement marks
        // that element as not optional.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bratano.android.core.network.TurnOffAllShareLinksResponse", INSTANCE, 2);
        pluginGeneratedSerialDescriptor.addElement("turnedOff", false);
        pluginGeneratedSerialDescriptor.addElement("failed", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{IntSerializer.INSTANCE, IntSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = getDescriptor();
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
        boolean decoding = true;
        // Gains bit 0 when turnedOff is read and bit 1 when failed is read; a payload with only
        // turnedOff ends at 1, and construction then fails.
        int seen = 0;
        int turnedOff = 0;
        int failed = 0;
        while (decoding) {
            int decodeElementIndex = beginStructure.decodeElementIndex(descriptor);
            // -1 is the decoder's signal that no elements remain.
            if (decodeElementIndex == -1) {
                decoding = false;
            } else if (decodeElementIndex == 0) {
                turnedOff = beginStructure.decodeIntElement(descriptor, 0);
                seen |= 1;
            } else if (decodeElementIndex == 1) {
                failed = beginStructure.decodeIntElement(descriptor, 1);
                seen |= 2;
            } else {
                // An index outside 0 and 1 aborts decoding instead of being skipped.
                throw new UnknownFieldException(decodeElementIndex);
            }
        }
        beginStructure.endStructure(descriptor);
        return new TurnOffAllShareLinksResponse(seen, turnedOff, failed);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        TurnOffAllShareLinksResponse response = (TurnOffAllShareLinksResponse) value;
        SerialDescriptor descriptor = getDescriptor();
        CompositeEncoder beginStructure = encoder.beginStructure(descriptor);
        beginStructure.encodeIntElement(descriptor, 0, response.turnedOff);
        beginStructure.encodeIntElement(descriptor, 1, response.failed);
        beginStructure.endStructure(descriptor);
    }
}
