/*
 * Builds lookup tables from enum ordinals to small case numbers, so that switches over
 * MomentUploadState and AddMemorySavePhase can branch on an int. Only RUNNING, RETRYING and FAILED
 * get cases 1 to 3, and the five listed save phases get 1 to 5. Every other entry keeps 0 and
 * falls to the default branch.
 */
package com.bratano.android.features.uploads;

import com.bratano.android.features.addmemory.AddMemorySavePhase;

public abstract class JobRecord$WhenMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] stateMapping = new int[MomentUploadState.values().length];
        // Each assignment is wrapped so that a constant absent at run time leaves its slot at 0
        // instead of stopping class initialization.
        try {
            stateMapping[MomentUploadState.RUNNING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateMapping[MomentUploadState.RETRYING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateMapping[MomentUploadState.FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = stateMapping;
        int[] phaseMapping = new int[AddMemorySavePhase.values().length];
        try {
            phaseMapping[AddMemorySavePhase.PREPARING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            phaseMapping[AddMemorySavePhase.CHECKING_DUPLICATES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            phaseMapping[AddMemorySavePhase.UPLOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            phaseMapping[AddMemorySavePhase.FINALIZING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            phaseMapping[AddMemorySavePhase.CREATING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$1 = phaseMapping;
    }
}
