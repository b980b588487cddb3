/*
 * Three values, ALL, SOME and NONE, for an album selection measured across moments.
 */
package com.bratano.android.features.addmemory;

public enum AlbumSelectionAcrossMoments {
    ALL,
    SOME,
    NONE,
}
