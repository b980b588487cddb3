/*
 * Value returned by a memory save: the moments created, any duplicate notices and a count of new
 * moments, all in final fields and compared by value.
 */
package com.bratano.android.features.addmemory;

import java.util.ArrayList;
import java.util.List;

import com.bratano.android.core.model.CreatedMoment;

public final class AddMemorySaveResult {
    public final List<CreatedMoment> createdMoments;

    /**
     * Declared as ArrayList rather than List, so callers must pass that concrete type.
     */
    public final ArrayList<AddMemoryDuplicateNotice> duplicateNotices;
    /**
     * Stored separately from createdMoments, and nothing here ties it to that list's size.
     */
    public final int newMomentCount;

    public AddMemorySaveResult(List<CreatedMoment> createdMoments, ArrayList<AddMemoryDuplicateNotice> duplicateNotices, int newMomentCount) {
        this.createdMoments = createdMoments;
        this.duplicateNotices = duplicateNotices;
        this.newMomentCount = newMomentCount;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AddMemorySaveResult)) return false;
        AddMemorySaveResult that = (AddMemorySaveResult) other;
        // List equality is ordered, so the same moments in another order make two results unequal.
        if (!this.createdMoments.equals(that.createdMoments)) return false;
        if (!this.duplicateNotices.equals(that.duplicateNotices)) return false;
        if (this.newMomentCount != that.newMomentCount) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the three field hashes with multiplier 31, matching equals so that equal results
        // hash alike.
        int h = this.createdMoments.hashCode();
        h = h * 31 + this.duplicateNotices.hashCode();
        h = h * 31 + Integer.hashCode(this.newMomentCount);
        return h;
    }

    @Override
    public final String toString() {
        return "AddMemorySaveResult(createdMoments=" + this.createdMoments + ", duplicateNotices=" + this.duplicateNotices + ", newMomentCount=" + this.newMomentCount + ")";
    }
}
