/*
 * Holds one SharedPreferences file, chosen at construction, and reads or writes two keys in it: a
 * long under dismissed_version_code and a boolean under share_privacy_seen_v1. Both possible files
 * are opened with mode 0, which is MODE_PRIVATE. The constructor's byte decides which file backs
 * every read and write.
 */
package com.bratano.android.features.update;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratano.android.features.albums.SharePrivacyEducationStore;

public final class SharedPreferencesAppUpdateDismissalStore implements SharePrivacyEducationStore {
    public final SharedPreferences preferences;

    public SharedPreferencesAppUpdateDismissalStore(Context context, byte b) {
        // 1 opens bratano_user_education, and any other value opens bratano_app_update.
        switch (b) {
            case 1:
                this.preferences = context.getSharedPreferences("bratano_user_education", 0);
                return;
            default:
                this.preferences = context.getSharedPreferences("bratano_app_update", 0);
                return;
        }
    }

    /** The version code of the optional update the user put off ("Later"), or 0. */
    public long dismissedVersionCode() {
        return this.preferences.getLong("dismissed_version_code", 0L);
    }

    /**
     * Returns false until markSeen has run against the same preferences file.
     */
    @Override // com.bratano.android.features.albums.SharePrivacyEducationStore
    public boolean hasSeen() {
        return this.preferences.getBoolean("share_privacy_seen_v1", false);
    }

    @Override // com.bratano.android.features.albums.SharePrivacyEducationStore
    public void markSeen() {
        SharedPreferences sharedPreferences = this.preferences;
        sharedPreferences.getClass();
        SharedPreferences.Editor editorEdit = sharedPreferences.edit();
        editorEdit.getClass();
        editorEdit.putBoolean("share_privacy_seen_v1", true);
        // apply makes the true value visible to hasSeen at once and writes it to disk in the
        // background.
        editorEdit.apply();
    }
}
