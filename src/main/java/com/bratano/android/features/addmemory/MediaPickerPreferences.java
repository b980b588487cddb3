/*
 * Wraps the app's SharedPreferences file named media_picker, opened in private mode.
 */
package com.bratano.android.features.addmemory;

import android.content.Context;
import android.content.SharedPreferences;

public final class MediaPickerPreferences {
    public final SharedPreferences preferences;

    public MediaPickerPreferences(Context context) {
        // Uses the application context, so an Activity passed in is not kept alive by this object.
        Context appContext = context.getApplicationContext();
        this.preferences = appContext.getSharedPreferences("media_picker", 0);
    }
}
