/*
 * Holds five integer counters for an import (splits, merges, moves, photo count and active time in
 * milliseconds) as an immutable value with field-by-field equality. There are two constructors.
 * The serializer calls the one that takes a seen-field mask, and it refuses to build an instance
 * unless all five fields were present. The plain one builds directly from values. The Companion
 * hands out the matching serializer.
 */
package com.bratano.android.features.uploads;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;

import kotlinx.serialization.internal.EnumsKt;

public final class ImportAnalyticsSnapshot {

    public static final ImportAnalyticsSnapshot$Companion Companion = new ImportAnalyticsSnapshot$Companion();
    public final int splits;
    public final int merges;
    public final int moves;

    public final int photoCount;

    public final int activeDurationMillis;

    public ImportAnalyticsSnapshot(int seenFields, int splits, int merges, int moves, int photoCount,
            int activeDurationMillis) {
        // 0x1f is 31, the mask with all five bits set; a mask of 23, with the photo count bit 8
        // missing, fails here and reports the missing fields against the serializer's descriptor.
        if (31 != (seenFields & 0x1f)) {
            EnumsKt.throwMissingFieldException(seenFields, 31, ImportAnalyticsSnapshot$$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.splits = splits;
        this.merges = merges;
        this.moves = moves;
        this.photoCount = photoCount;
        this.activeDurationMillis = activeDurationMillis;
    }

    /**
     * Compares the five counters in declaration order and returns at the first difference.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImportAnalyticsSnapshot)) {
            return false;
        }
        ImportAnalyticsSnapshot that = (ImportAnalyticsSnapshot) obj;
        if (this.splits != that.splits) {
            return false;
        }
        if (this.merges != that.merges) {
            return false;
        }
        if (this.moves != that.moves) {
            return false;
        }
        if (this.photoCount != that.photoCount) {
            return false;
        }
        return this.activeDurationMillis == that.activeDurationMillis;
    }

    /**
     * Combines the same five fields that equals compares, starting from splits times 31, so equal
     * snapshots hash alike.
     */
    public final int hashCode() {
        int i = this.splits * 31;
        int afterMerges = ObjectListKt$$ExternalSyntheticOutline0.m(this.merges, i, 31);
        int afterMoves = ObjectListKt$$ExternalSyntheticOutline0.m(this.moves, afterMerges, 31);
        int afterPhotoCount = ObjectListKt$$ExternalSyntheticOutline0.m(this.photoCount, afterMoves, 31);
        return Integer.hashCode(this.activeDurationMillis) + afterPhotoCount;
    }

    public final String toString() {
        return ObjectListKt$$ExternalSyntheticOutline0.m(
                ObjectListKt$$ExternalSyntheticOutline0.m_3("ImportAnalyticsSnapshot(splits=", this.splits,
                        ", merges=", this.merges, ", moves=")
                        .append(this.moves)
                        .append(", photoCount=").append(this.photoCount)
                        .append(", activeDurationMillis="),
                this.activeDurationMillis, ")");
    }

    /**
     * Builds a snapshot without the completeness check, for code that already holds every value.
     */
    public ImportAnalyticsSnapshot(int splits, int merges, int moves, int photoCount, int activeDurationMillis) {
        this.splits = splits;
        this.merges = merges;
        this.moves = moves;
        this.photoCount = photoCount;
        this.activeDurationMillis = activeDurationMillis;
    }
}
