/*
 * Persists the user's chosen moment list layout in a private preferences file, writing the
 * layout's storage value string under one fixed key.
 */
package com.bratano.android.features.moments;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesMomentListLayoutStore {

    @org.jetbrains.annotations.NotNull()
    private static final java.lang.String PREFERENCES_NAME = "bratano_display_preferences";

    /** Key of the chosen layout's storage value. */
    public static final String LAYOUT_KEY = "moment_list_layout";

    public final SharedPreferences preferences;

    public SharedPreferencesMomentListLayoutStore(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public final void saveLayout(MomentListLayout layout) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so this call returns without waiting for the write.
        preferences.edit().putString(LAYOUT_KEY, layout.getStorageValue()).apply();
    }
}
