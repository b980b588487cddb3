/*
 * Turns a response body into a MomentDetail: it hands the string, an int and the
 * MomentDetailResponseDto serializer to its own MobileApiEnvelopeDecoder, casts the result, and
 * maps its moment to the domain model with the naming function given at construction.
 */
package com.bratano.android.core.network;

import com.bratano.android.core.model.MomentDetail;

import kotlin.jvm.functions.Function1;
import kotlinx.serialization.KSerializer;
import coil3.request.OneShotDisposable;

public final class CatchUpPageResponseDecoder {

    public final MobileApiEnvelopeDecoder envelopeDecoder = new MobileApiEnvelopeDecoder();
    public final Function1<String, String> naming;

    // Every variant is set up the same way.
    public CatchUpPageResponseDecoder(Function1<String, String> naming, byte b) {
        // The byte only selects a branch and is not stored.
        switch (b) {
            case 2:
            case 3:
                this.naming = naming;
                break;
            default:
                this.naming = naming;
                break;
        }
    }

    public MomentDetail decode(int i, String str) {
        KSerializer serializer = MomentDetailResponseDto.Companion.serializer();
        return ((MomentDetailResponseDto) this.envelopeDecoder.decode(str, i, serializer)).moment.toDomain(this.naming);
    }
}
