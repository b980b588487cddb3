/*
 * Defines three constants, MALFORMED_ENVELOPE, MISSING_SUCCESS_DATA and INCONSISTENT_HTTP_STATUS,
 * without any serializer attached.
 */
package com.bratano.android.core.network;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContractFailureReason {
    MALFORMED_ENVELOPE,
    MISSING_SUCCESS_DATA,
    INCONSISTENT_HTTP_STATUS;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
