/*
 * Lists the moment list display layouts, each carrying the string used to persist it, with GRID as
 * the default.
 */
package com.bratano.android.features.moments;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MomentListLayout {
    GRID("grid"),
    ROWS("rows");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion();
    static final MomentListLayout Default = GRID;
    /**
     * The persisted form of the layout; changing "grid" or "rows" changes what gets stored for
     * that layout.
     */
    private final String storageValue;

    private MomentListLayout(String storageValue) {
        this.storageValue = storageValue;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getStorageValue() {
        return storageValue;
    }

    public static final class Companion {
    }
}
