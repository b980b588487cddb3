package com.bratano.android.features.history;

import java.util.List;
import java.util.Set;

/**
 * Counts are summed from each month's assets, not from the two ID sets. If the two sources
 * disagree, the totals can differ.
 */
public final class PhotoHistoryPlan {
    public final Set<String> completedAssetIds;
    public final List<PhotoHistoryMonth> months;
    public final Set<String> skippedAssetIds;

    public PhotoHistoryPlan(List<PhotoHistoryMonth> months, Set<String> completedAssetIds, Set<String> skippedAssetIds) {
        this.months = months;
        this.completedAssetIds = completedAssetIds;
        this.skippedAssetIds = skippedAssetIds;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof PhotoHistoryPlan)) {
                return false;
            }
            PhotoHistoryPlan plan = (PhotoHistoryPlan) other;
            if (!this.months.equals(plan.months) || !this.completedAssetIds.equals(plan.completedAssetIds) || !this.skippedAssetIds.equals(plan.skippedAssetIds)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each count getter walks every month on each call. An empty plan gives 0.
     */
    public final int getCompletedCount() {
        int i = 0;
        for (Object month : this.months) {
            i += ((PhotoHistoryMonth) month).getCompletedCount();
        }
        return i;
    }

    public final int getSkippedCount() {
        int i = 0;
        for (Object month : this.months) {
            i += ((PhotoHistoryMonth) month).getSkippedCount();
        }
        return i;
    }

    public final int getTotalCount() {
        int i = 0;
        for (Object month : this.months) {
            i += ((PhotoHistoryMonth) month).getAssets().size();
        }
        return i;
    }

    @Override
    public final int hashCode() {
        // Combines the three fields with multiplier 31, matching the fields equals compares.
        return this.skippedAssetIds.hashCode() + ((this.completedAssetIds.hashCode() + (this.months.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "PhotoHistoryPlan(months=" + this.months + ", completedAssetIds=" + this.completedAssetIds + ", skippedAssetIds=" + this.skippedAssetIds + ")";
    }
}
