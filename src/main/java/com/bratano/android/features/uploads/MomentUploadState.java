package com.bratano.android.features.uploads;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

public enum MomentUploadState {
    QUEUED,
    RUNNING,
    WAITING_FOR_NETWORK,
    RETRYING,
    FINISHED,
    FAILED;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());

    MomentUploadState() {
    }

}
