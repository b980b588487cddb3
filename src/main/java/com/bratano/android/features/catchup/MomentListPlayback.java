/*
 * Bundles what playback needs to show a list of moments: the items, which one to start on, a
 * title, an optional total and a callback for loading more while hasMore is true.
 */
package com.bratano.android.features.catchup;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class MomentListPlayback {
    public final boolean hasMore;
    public final Function1 loadMore;
    public final ArrayList moments;
    public final String startId;
    public final String title;
    public final Integer totalCount;

    public MomentListPlayback(ArrayList moments, String startId, String title, Integer totalCount, boolean hasMore, Function1 loadMore) {
        // startId, title and loadMore are rejected with a NullPointerException if null; moments
        // and totalCount are not checked, and totalCount may be null when no total is known.
        startId.getClass();
        title.getClass();
        loadMore.getClass();
        this.moments = moments;
        this.startId = startId;
        this.title = title;
        this.totalCount = totalCount;
        this.hasMore = hasMore;
        this.loadMore = loadMore;
    }
}
