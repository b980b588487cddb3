/*
 * Immutable analytics event counting edits made to import clusters: splits, merges and moves. Each
 * count takes part in equals, hashCode and toString, so events differing in any one count are
 * distinct.
 */
package com.bratano.android.core.network;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;

public final class AnalyticsEvent$ImportClustersEdited implements AnalyticsEvent {
    public final int splits;
    public final int merges;
    public final int moves;

    public AnalyticsEvent$ImportClustersEdited(int splits, int merges, int moves) {
        this.splits = splits;
        this.merges = merges;
        this.moves = moves;
    }

    @Override
    public boolean equals(Object obj) {
        // Counts compare position by position; ImportClustersEdited(1, 2, 0) does not equal
        // ImportClustersEdited(2, 1, 0).
        return this == obj
                || (obj instanceof AnalyticsEvent$ImportClustersEdited
                        && this.splits == ((AnalyticsEvent$ImportClustersEdited) obj).splits
                        && this.merges == ((AnalyticsEvent$ImportClustersEdited) obj).merges
                        && this.moves == ((AnalyticsEvent$ImportClustersEdited) obj).moves);
    }

    @Override
    public int hashCode() {
        // Adds the moves hash to ObjectListKt$$ExternalSyntheticOutline0.m called with merges, the
        // splits hash times 31, and 31.
        return Integer.hashCode(this.moves)
                + ObjectListKt$$ExternalSyntheticOutline0.m(
                        this.merges, Integer.hashCode(this.splits) * 31, 31);
    }

    @Override
    public String toString() {
        return "ImportClustersEdited(splits=" + this.splits
                 + ", merges=" + this.merges + ", moves=" + this.moves + ")";
    }
}
