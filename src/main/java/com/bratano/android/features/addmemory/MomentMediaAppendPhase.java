/*
 * Stage values for appending media to a moment, from PREPARING to ATTACHING.
 */
package com.bratano.android.features.addmemory;

public enum MomentMediaAppendPhase {
    PREPARING,
    UPLOADING,
    FINALIZING,
    ATTACHING,
}
