package com.bratano.android.features.moments;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesMomentListLayoutStore {

    @org.jetbrains.annotations.NotNull()
    private static final java.lang.String PREFERENCES_NAME = "bratano_display_preferences";

    public final SharedPreferences preferences;

    public SharedPreferencesMomentListLayoutStore(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
