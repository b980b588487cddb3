/*
 * Lists the stage values a memory save can report, from PREPARING to CREATING.
 */
package com.bratano.android.features.addmemory;

public enum AddMemorySavePhase {
    PREPARING,
    CHECKING_DUPLICATES,
    UPLOADING,
    FINALIZING,
    CREATING,
}
