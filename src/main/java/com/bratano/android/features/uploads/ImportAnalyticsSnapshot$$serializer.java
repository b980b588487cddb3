/*
 * Converts ImportAnalyticsSnapshot to and from a kotlinx.serialization structure of five integer
 * fields named splits, merges, moves, photo_count and active_duration_millis. The static block
 * builds one shared descriptor, and its element order fixes the indexes 0 to 4 that both serialize
 * and deserialize use, so these places must change together. Decoding stores each field in a local
 * and records it in a bit mask. It then hands the mask to the snapshot constructor, which rejects
 * input that lacks any field.
 */
package com.bratano.android.features.uploads;

import androidx.media3.transformer.DefaultDecoderFactory$Builder$$ExternalSyntheticLambda0;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.json.internal.StreamingJsonEncoder;

import kotlin.jvm.internal.Intrinsics;

public final class ImportAnalyticsSnapshot$$serializer implements GeneratedSerializer {

    /**
     * Single shared instance; Companion.serializer returns it, and the snapshot constructor reads
     * its descriptor.
     */
    public static final ImportAnalyticsSnapshot$$serializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        ImportAnalyticsSnapshot$$serializer serializer = new ImportAnalyticsSnapshot$$serializer();
        INSTANCE = serializer;
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.bratano.android.features.uploads.ImportAnalyticsSnapshot", serializer, 5);
        // The false flag marks each element as required, and the order of these calls sets its
        // index, so photo_count is element 3.
        pluginGeneratedSerialDescriptor.addElement("splits", false);
        pluginGeneratedSerialDescriptor.addElement("merges", false);
        pluginGeneratedSerialDescriptor.addElement("moves", false);
        pluginGeneratedSerialDescriptor.addElement("photo_count", false);
        pluginGeneratedSerialDescriptor.addElement("active_duration_millis", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // One IntSerializer per element, in descriptor order.
        IntSerializer intSerializer = IntSerializer.INSTANCE;
        return new KSerializer[]{intSerializer, intSerializer, intSerializer, intSerializer, intSerializer};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder input = decoder.beginStructure(serialDescriptor);
        // Bit n is set once element n has been read, so a complete object ends with 31
        // (1+2+4+8+16).
        int seenFields = 0;
        boolean reading = true;
        int photoCount = 0;
        int merges = 0;
        int splits = 0;
        int moves = 0;
        int activeDurationMillis = 0;
        while (reading) {
            // Elements may arrive in any order, and -1 marks the end of the structure.
            int index = input.decodeElementIndex(serialDescriptor);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                splits = input.decodeIntElement(serialDescriptor, 0);
                seenFields |= 1;
            } else if (index == 1) {
                merges = input.decodeIntElement(serialDescriptor, 1);
                seenFields |= 2;
            } else if (index == 2) {
                moves = input.decodeIntElement(serialDescriptor, 2);
                seenFields |= 4;
            } else if (index == 3) {
                photoCount = input.decodeIntElement(serialDescriptor, 3);
                seenFields |= 8;
            } else {
                // Any index other than 0 to 4 stops decoding here without building a snapshot.
                if (index != 4) {
                    DefaultDecoderFactory$Builder$$ExternalSyntheticLambda0.m(index);
                    return null;
                }
                activeDurationMillis = input.decodeIntElement(serialDescriptor, 4);
                seenFields |= 16;
            }
        }
        // The constructor throws if a field never appeared; for example, the mask is 15 when
        // active_duration_millis is absent.
        input.endStructure(serialDescriptor);
        return new ImportAnalyticsSnapshot(seenFields, splits, merges, moves, photoCount, activeDurationMillis);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(StreamingJsonEncoder encoder, Object obj) {
        // Writes all five fields unconditionally, in the descriptor's index order, so the output
        // carries every required element.
        ImportAnalyticsSnapshot value = (ImportAnalyticsSnapshot) obj;
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor serialDescriptor = descriptor;
        StreamingJsonEncoder output = encoder.beginStructure(serialDescriptor);
        output.encodeIntElement(0, value.splits, serialDescriptor);
        output.encodeIntElement(1, value.merges, serialDescriptor);
        output.encodeIntElement(2, value.moves, serialDescriptor);
        output.encodeIntElement(3, value.photoCount, serialDescriptor);
        output.encodeIntElement(4, value.activeDurationMillis, serialDescriptor);
        output.endStructure(serialDescriptor);
    }
}
