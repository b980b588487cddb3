/*
 * Reports and requests access to the device's photos and videos, adapting to the Android API level
 * captured at construction. access combines current grant results with a stored has_requested flag
 * to choose FULL, LIMITED, DENIED or NOT_DETERMINED. permissionsToRequest gives the permission set
 * to ask for on this level. openSettings sends the user to the app's system settings page when a
 * permission prompt can no longer be shown.
 */
package com.bratano.android.features.history;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;
import io.sentry.DateUtils;

public final class AndroidPhotoHistoryPermissionGateway {
    public final int apiLevel;
    public final Context applicationContext;
    public final SharedPreferences preferences;

    public AndroidPhotoHistoryPermissionGateway(Context context) {
        int i = Build.VERSION.SDK_INT;
        context.getClass();
        this.apiLevel = i;
        this.applicationContext = context.getApplicationContext();
        // Mode 0 is the private mode, so only this app reads the has_requested flag; nothing here
        // writes that flag.
        this.preferences = this.applicationContext.getSharedPreferences("photo_history_permission", 0);
    }

    /**
     * Checks run in a fixed order: full grant first, then partial grant, then the stored request
     * flag, so a granted permission always outranks an earlier refusal.
     */
    public final PhotoHistoryAccess access() {
        boolean imagesGranted = granted("android.permission.READ_MEDIA_IMAGES");
        boolean videoGranted = granted("android.permission.READ_MEDIA_VIDEO");
        int apiLevel = this.apiLevel;
        // The user-selected permission exists only from API 34, so it is not queried below that
        // level.
        boolean userSelectedGranted = apiLevel >= 34 && granted("android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
        boolean storageGranted = granted("android.permission.READ_EXTERNAL_STORAGE");
        boolean hasRequested = this.preferences.getBoolean("has_requested", false);
        // From API 33 full access needs both media permissions; before that the storage permission suffices.
        boolean fullAccess;
        if (apiLevel >= 33) {
            fullAccess = imagesGranted && videoGranted;
        } else {
            fullAccess = storageGranted;
        }
        if (fullAccess) {
            return PhotoHistoryAccess.FULL;
        }
        // On API 33, images granted but video refused gives LIMITED; below API 33 partial access
        // is never reported, only FULL, DENIED or NOT_DETERMINED.
        if (apiLevel >= 33 && (imagesGranted || videoGranted || (apiLevel >= 34 && userSelectedGranted))) {
            return PhotoHistoryAccess.LIMITED;
        }
        // With no grant, the stored flag separates a user who was asked and refused from one who
        // was never asked.
        if (hasRequested) {
            return PhotoHistoryAccess.DENIED;
        }
        return PhotoHistoryAccess.NOT_DETERMINED;
    }

    public final boolean granted(String permission) {
        // 0 is PackageManager.PERMISSION_GRANTED; any other result counts as not granted.
        return ContextCompat.checkSelfPermission(this.applicationContext, permission) == 0;
    }

    public final boolean hasMediaLocationAccess() {
        // Below API 29 the media location permission does not exist, so access is treated as
        // present.
        return this.apiLevel < 29 || granted("android.permission.ACCESS_MEDIA_LOCATION");
    }

    public final void openSettings() {
        Context context = this.applicationContext;
        // The intent is started from the application context, so FLAG_ACTIVITY_NEW_TASK
        // (268435456) is required or startActivity throws.
        context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", context.getPackageName(), null)).addFlags(268435456));
    }

    /**
     * Each level asks for the media permissions that access later checks, plus media location from
     * API 29 on.
     */
    public final String[] permissionsToRequest() {
        int i = this.apiLevel;
        if (i >= 34) {
            return new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED", "android.permission.ACCESS_MEDIA_LOCATION"};
        }
        if (i >= 33) {
            return new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.ACCESS_MEDIA_LOCATION"};
        }
        return i >= 29 ? new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_MEDIA_LOCATION"} : new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
    }
}
