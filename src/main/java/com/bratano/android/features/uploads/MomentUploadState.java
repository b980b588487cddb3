/*
 * Stages of an upload job, from QUEUED through running, waiting and retrying to FINISHED or
 * FAILED.
 */
package com.bratano.android.features.uploads;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MomentUploadState {
    QUEUED,
    RUNNING,
    WAITING_FOR_NETWORK,
    RETRYING,
    FINISHED,
    FAILED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    MomentUploadState() {
    }

}
