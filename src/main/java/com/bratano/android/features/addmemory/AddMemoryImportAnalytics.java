/*
 * Keeps counts of split, merge and move edits and a start time on the monotonic clock, and turns
 * them into an ImportAnalyticsSnapshot on request. Callers set the counters and startedAtMillis
 * directly, and snapshot returns null until a start time is set.
 */
package com.bratano.android.features.addmemory;

import android.os.SystemClock;

import com.bratano.android.core.network.AnalyticsService;
import com.bratano.android.features.uploads.ImportAnalyticsSnapshot;

import kotlin.jvm.functions.Function0;

public final class AddMemoryImportAnalytics {
    public final AnalyticsService analytics;
    /**
     * Reads SystemClock.elapsedRealtime, the time since boot, so wall-clock changes do not alter
     * measured durations.
     */
    public final Function0 elapsedRealtimeMillis;
    public int mergeCount;
    public int moveCount;
    public int splitCount;
    public Long startedAtMillis;

    public AddMemoryImportAnalytics(AnalyticsService analytics) {
        this.analytics = analytics;
        this.elapsedRealtimeMillis = () -> SystemClock.elapsedRealtime();
    }

    /**
     * Negative draft counts are reported as 0, and the capped duration is narrowed to int.
     */
    public final ImportAnalyticsSnapshot snapshot(int draftMomentCount) {
        Long startedAtMillis = this.startedAtMillis;
        if (startedAtMillis == null) {
            return null;
        }
        long currentElapsedRealtime = ((Number) this.elapsedRealtimeMillis.invoke()).longValue();
        long elapsedMillis = 0L;
        // A start later than now keeps 0; a start at 1000 with now at 5000 gives 4000 ms.
        if (currentElapsedRealtime >= startedAtMillis) {
            long difference = currentElapsedRealtime - startedAtMillis;
            // A negative difference means the subtraction overflowed.
            elapsedMillis = difference >= 0L ? difference : Long.MAX_VALUE;
        }
        // The reported duration is capped at one hour.
        return new ImportAnalyticsSnapshot(this.splitCount, this.mergeCount, this.moveCount, Math.max(0, draftMomentCount), (int) Math.min(elapsedMillis, 3600000L));
    }
}
