/*
 * Records that the user put off an offered update, then clears a state value. It writes the
 * prompt's version code under dismissed_version_code in the controller's
 * SharedPreferencesAppUpdateDismissalStore preferences and sets the MutableState to null. Which
 * constructor is used fixes $r8$classId, and that decides whether a prompt that is not Available
 * is ignored or causes a failure.
 */
package com.bratano.android.features.update;

import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import io.sentry.SpanOptions;

public final class AppUpdateDismissAction implements Function0<Unit> {
    /**
     * Set only by the constructors: 0 by the (prompt, controller, state) one and 1 by the
     * (controller, prompt, state) one.
     */
    public final /* synthetic */ byte $r8$classId;
    public final /* synthetic */ AppUpdatePrompt prompt;
    public final /* synthetic */ AppUpdateController store;
    public final /* synthetic */ MutableState tutorialVisible$delegate;

    public /* synthetic */ AppUpdateDismissAction(AppUpdatePrompt appUpdatePrompt, AppUpdateController spanOptions, MutableState mutableState) {
        this.$r8$classId = (byte) 0;
        this.prompt = appUpdatePrompt;
        this.store = spanOptions;
        this.tutorialVisible$delegate = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        byte b = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.tutorialVisible$delegate;
        AppUpdatePrompt appUpdatePrompt = this.prompt;
        AppUpdateController spanOptions = this.store;
        switch (b) {
            case 0:
                // Branch 0 does nothing for a prompt that is not AppUpdatePrompt.Available,
                // including null, because instanceof is false for null.
                if (appUpdatePrompt instanceof AppUpdatePrompt.Available) {
                    long j = ((AppUpdatePrompt.Available) appUpdatePrompt).versionCode;
                    // Casts the controller's dismissalStore to the SharedPreferences-backed class
                    // to reach its preferences; any other store type throws ClassCastException
                    // here.
                    SharedPreferences sharedPreferences = ((SharedPreferencesAppUpdateDismissalStore) spanOptions.dismissalStore).preferences;
                    sharedPreferences.getClass();
                    SharedPreferences.Editor editorEdit = sharedPreferences.edit();
                    editorEdit.getClass();
                    editorEdit.putLong("dismissed_version_code", j);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so a later dismissedVersionCode call on the same file sees the
                    // new value.
                    editorEdit.apply();
                    // The state is cleared only after the write has been queued.
                    mutableState.setValue(null);
                }
                return unit;
            default: {
                // Branch 1 casts without checking, so a prompt that is not Available throws
                // ClassCastException before anything is written.
                AppUpdatePrompt.Available appUpdatePrompt$Available = (AppUpdatePrompt.Available) appUpdatePrompt;
                SharedPreferencesAppUpdateDismissalStore dismissalStore = (SharedPreferencesAppUpdateDismissalStore) spanOptions.dismissalStore;
                long j = appUpdatePrompt$Available.versionCode;
                SharedPreferences sharedPreferences = dismissalStore.preferences;
                sharedPreferences.getClass();
                SharedPreferences.Editor editorEdit = sharedPreferences.edit();
                editorEdit.getClass();
                editorEdit.putLong("dismissed_version_code", j);
                editorEdit.apply();
                mutableState.setValue(null);
                return unit;
            }
        }
    }

    /**
     * Takes the same values in a different order from the other constructor, and that order is
     * what selects the unchecked branch.
     */
    public /* synthetic */ AppUpdateDismissAction(AppUpdateController spanOptions, AppUpdatePrompt appUpdatePrompt, MutableState mutableState) {
        this.$r8$classId = (byte) 1;
        this.store = spanOptions;
        this.prompt = appUpdatePrompt;
        this.tutorialVisible$delegate = mutableState;
    }
}
