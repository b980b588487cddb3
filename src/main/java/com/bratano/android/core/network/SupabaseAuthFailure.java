package com.bratano.android.core.network;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

public enum SupabaseAuthFailure {
    INVALID_CODE,
    SESSION_EXPIRED,
    ACCOUNT_DELETED,
    RATE_LIMITED,
    NETWORK,
    INVALID_RESPONSE,
    SERVER;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());
}
