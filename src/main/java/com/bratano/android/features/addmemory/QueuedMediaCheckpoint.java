/*
 * Bundles three collections into one value: ids marked uploaded, ids marked skipped, and a list of
 * failures. Equality, hashing and the text form all cover all three.
 */
package com.bratano.android.features.addmemory;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class QueuedMediaCheckpoint {
    /**
     * LinkedHashSet keeps insertion order and drops duplicate ids, but set equality ignores order.
     */
    public final LinkedHashSet<String> uploadedSourceIds;
    public final LinkedHashSet<String> skippedSourceIds;
    public final ArrayList<QueuedMediaFailure> failures;

    /**
     * Stores the caller's collections as given, without copying them. Later changes made through
     * those references show up here and change the hash.
     */
    public QueuedMediaCheckpoint(LinkedHashSet<String> uploadedSourceIds, LinkedHashSet<String> skippedSourceIds, ArrayList<QueuedMediaFailure> failures) {
        this.uploadedSourceIds = uploadedSourceIds;
        this.skippedSourceIds = skippedSourceIds;
        this.failures = failures;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof QueuedMediaCheckpoint) {
                QueuedMediaCheckpoint checkpoint = (QueuedMediaCheckpoint) other;
                // The sets compare by membership, so the same ids in a different order still
                // match. The failures list compares element by element in order.
                if (!this.uploadedSourceIds.equals(checkpoint.uploadedSourceIds) ||
                        !this.skippedSourceIds.equals(checkpoint.skippedSourceIds) ||
                        !this.failures.equals(checkpoint.failures)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes ((uploaded * 31) + skipped) * 31 + failures, which stays consistent with
        // equals.
        return this.failures.hashCode() + ((this.skippedSourceIds.hashCode() + (this.uploadedSourceIds.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "QueuedMediaCheckpoint(uploadedSourceIds=" + this.uploadedSourceIds + ", skippedSourceIds=" + this.skippedSourceIds + ", failures=" + this.failures + ")";
    }
}
