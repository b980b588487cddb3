/*
 * Chip state carrying a ready-made detail text, which title shows as is. Equality and hashing
 * follow that text, and both dereference it, so it must not be null.
 */
package com.bratano.android.features.uploads;

public final class UploadChipState$Working implements UploadChipState {
    public final String detail;

    public UploadChipState$Working(String detail) {
        this.detail = detail;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UploadChipState$Working)) {
            return false;
        }
        UploadChipState$Working uploadState = (UploadChipState$Working) obj;
        if (this.detail.equals(uploadState.detail)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        return this.detail.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Working(detail=");
        sb.append(this.detail);
        sb.append(")");
        return sb.toString();
    }

}
