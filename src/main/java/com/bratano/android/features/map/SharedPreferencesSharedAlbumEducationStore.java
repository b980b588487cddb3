/*
 * Opens the SharedPreferences file named bratano_user_education once at construction and keeps it
 * for later reads and writes.
 */
package com.bratano.android.features.map;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesSharedAlbumEducationStore {
    public final SharedPreferences preferences;

    public SharedPreferencesSharedAlbumEducationStore(Context context) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = context.getSharedPreferences("bratano_user_education", 0);
    }
}
