/*
 * Checked exception bundling several media failures, with a message taken from the first failure
 * and two flags that summarise whether the failures can be retried.
 */
package com.bratano.android.features.addmemory;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MediaItemsNeedAttentionException extends Exception {
    /**
     * Raw list in which every element is cast to QueuedMediaFailure, so any other element type
     * throws ClassCastException in the constructor.
     */
    public final List failures;
    public final boolean allRetryable;
    public final boolean anyRetryable;

    public MediaItemsNeedAttentionException(List failures) {
        super(messageFor(failures));
        this.failures = failures;

        // True only when there is at least one failure and every failure is retryable.
        boolean allRetryable = !failures.isEmpty();
        for (Object item : failures) {
            if (!((QueuedMediaFailure) item).isRetryable()) {
                allRetryable = false;
                break;
            }
        }
        this.allRetryable = allRetryable;

        // False for an empty list and true as soon as one retryable failure is found; a mix of
        // retryable and non-retryable failures gives allRetryable false and anyRetryable true.
        boolean anyRetryable = false;
        for (Object item : failures) {
            if (((QueuedMediaFailure) item).isRetryable()) {
                anyRetryable = true;
                break;
            }
        }
        this.anyRetryable = anyRetryable;
    }

    private static String messageFor(List failures) {
        QueuedMediaFailure failure = (QueuedMediaFailure) CollectionsKt.firstOrNull(failures);
        String message;
        // Falls back to the generic text when the list is empty or the first failure's message is
        // null; messages of later failures are never used.
        return failure == null || (message = failure.getMessage()) == null ? "Some media items could not be uploaded." : message;
    }
}
