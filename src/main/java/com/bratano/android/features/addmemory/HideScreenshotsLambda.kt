/*
 * Returns the stored hide_screenshots_v1 flag, or false when it is absent; classId has no effect,
 * because the when has only an else branch.
 */
package com.bratano.android.features.addmemory

internal class HideScreenshotsLambda(private val preferences: MediaPickerPreferences, private val classId: Byte) : () -> Boolean {
    override fun invoke() = when (classId) {
        else -> preferences.preferences.getBoolean("hide_screenshots_v1", false)
    }
}
