/*
 * Stateless chip state shown while uploads wait for connectivity, used through its shared
 * INSTANCE.
 */
package com.bratano.android.features.uploads;

public final class UploadChipState$WaitingForNetwork implements UploadChipState {
    public static final UploadChipState$WaitingForNetwork INSTANCE = new UploadChipState$WaitingForNetwork();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof UploadChipState$WaitingForNetwork;
    }

    public final int hashCode() {
        // A fixed constant is enough because every instance compares equal.
        return 1963142959;
    }

    public final String toString() {
        return "WaitingForNetwork";
    }

}
