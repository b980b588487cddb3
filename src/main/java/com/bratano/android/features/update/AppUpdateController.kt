package com.bratano.android.features.update

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.bratano.android.core.model.AndroidRelease

/**
 * Holds the update prompt shown by [AppUpdateDialog]. A release below [AndroidRelease.minimumVersionCode] is required;
 * a newer optional release is offered unless the user already put that version off ("Later").
 */
class AppUpdateController(
    @JvmField val dismissalStore: SharedPreferencesAppUpdateDismissalStore,
    private val installedVersionCode: Long,
) {
    val prompt: MutableState<AppUpdatePrompt?> = mutableStateOf(null)

    fun showRelease(release: AndroidRelease?) {
        prompt.value = promptFor(release)
    }

    fun promptFor(release: AndroidRelease?): AppUpdatePrompt? = when {
        release == null -> null
        installedVersionCode < release.minimumVersionCode -> AppUpdatePrompt.Required(release.versionName, release.notes)
        release.versionCode <= installedVersionCode -> null
        release.versionCode <= dismissalStore.dismissedVersionCode() -> null
        else -> AppUpdatePrompt.Available(release.versionCode, release.versionName, release.notes)
    }
}
