package com.bratano.android.features.moments;

import coil3.network.HttpException;
import coil3.network.NetworkResponse;

import com.bratano.android.features.map.MapHomeScreenKt$$ExternalSyntheticLambda7;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class SignedMediaRefreshGate {

    public boolean attempted = false;

    /**
     * Allows a single refresh when the first HttpException in the failure chain
     * carries one of the signed-URL rejection codes.
     */
    public final boolean tryRefresh(@org.jetbrains.annotations.NotNull()
    java.lang.Throwable failure) {
        if (!attempted) {
            Iterable rejectionCodes = (Iterable) MomentDetailScreenKt.SIGNED_URL_REJECTION_CODES;
            Sequence causes = SequencesKt.generateSequence(failure,
                    new MapHomeScreenKt$$ExternalSyntheticLambda7((byte) 19));
            FilteringSequence httpFailures = new FilteringSequence(causes, true,
                    MomentDetailScreenKt$shouldRefreshDetailAfterMediaFailure$$inlined$filterIsInstance$1.INSTANCE);
            Iterator iterator = httpFailures.iterator();
            Integer code = null;
            HttpException httpException = (HttpException) (!iterator.hasNext() ? null : iterator.next());
            if (httpException != null) {
                NetworkResponse response = httpException.response;
                if (response != null) {
                    code = response.code;
                }
            }
            if (CollectionsKt.contains(rejectionCodes, code)) {
                attempted = true;
                return true;
            }
        }
        return false;
    }
}
