/*
 * Lists seven kinds of authentication failure, with a Kotlin entries list built once from values()
 * at class load.
 */
package com.bratano.android.core.network;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SupabaseAuthFailure {
    INVALID_CODE,
    SESSION_EXPIRED,
    ACCOUNT_DELETED,
    RATE_LIMITED,
    NETWORK,
    INVALID_RESPONSE,
    SERVER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
