/*
 * Decides whether a failed media load should trigger one refresh of signed URLs. It walks the
 * failure's cause chain to the first HTTP error and checks that error's status code against the
 * rejection codes. The attempted flag is state kept per instance, so once one call has been
 * granted a refresh, every later call on the same gate returns false.
 */
package com.bratano.android.features.moments;

import coil3.network.HttpException;
import coil3.network.NetworkResponse;


import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.sequences.FilteringSequence;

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
            // The chain is followed through getCause until it returns null; the sequence is lazy,
            // so only as many causes are visited as it takes to reach the first HttpException.
            Sequence<Throwable> causes = SequencesKt.generateSequence(failure,
                    (Throwable cause) -> cause.getCause());
            Sequence<HttpException> httpFailures = SequencesKt.filterIsInstance(causes, HttpException.class);
            Iterator<HttpException> iterator = httpFailures.iterator();
            // Stays null when no HttpException is found in the chain or the one found has no
            // response.
            Integer code = null;
            HttpException httpException = (HttpException) (!iterator.hasNext() ? null : iterator.next());
            if (httpException != null) {
                NetworkResponse response = httpException.getResponse();
                if (response != null) {
                    code = response.getCode();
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
