/*
 * Chip state for failed moments that need the user, carrying how many. Instances with the same
 * count are equal and hash alike, and UploadChipState.title turns the count into a plural message.
 */
package com.bratano.android.features.uploads;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;

public final class UploadChipState$Failed implements UploadChipState {
    public final int momentCount;

    public UploadChipState$Failed(int momentCount) {
        this.momentCount = momentCount;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UploadChipState$Failed)) {
            return false;
        }
        UploadChipState$Failed uploadState = (UploadChipState$Failed) obj;
        if (this.momentCount == uploadState.momentCount) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return Integer.hashCode(this.momentCount);
    }

    public final String toString() {
        return ObjectListKt$$ExternalSyntheticOutline0.m(this.momentCount, "Failed(momentCount=", ")");
    }

}
