/*
 * Two storage buckets, each carrying the exact bucket name sent over the wire.
 */
package com.bratano.android.features.addmemory;

public enum ImageStorageBucket {
    ORIGINALS("family-media-originals"),
    DERIVED("family-media-derived");

    /**
     * Returned unchanged by getWireName and used as the bucket name as given.
     */
    private final String wireName;

    ImageStorageBucket(String wireName) {
        this.wireName = wireName;
    }

    public final String getWireName() {
        return wireName;
    }
}
