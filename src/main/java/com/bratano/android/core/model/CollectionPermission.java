/*
 * Enumerates four collection permission levels; AcceptedAlbumInvite stores one of them as its
 * role.
 */
package com.bratano.android.core.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CollectionPermission {
    OWNER,
    MANAGER,
    EDITOR,
    VIEWER;

    /**
     * Immutable list of the constants, built once from values().
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
