/*
 * Defines the three steps of the add-memory flow, each carrying the string resource id used as its
 * title.
 */
package com.bratano.android.features.addmemory;

import com.bratano.android.R;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AddMemoryStep {
    MEDIA(R.string.moment_media),
    DETAILS(R.string.moment_edit_details),
    ALBUMS(R.string.albums_title);

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int titleRes;

    AddMemoryStep(int titleRes) {
        this.titleRes = titleRes;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getTitleRes() {
        return titleRes;
    }
}
