package com.bratano.android.features.update

/** What the update dialog offers: an optional newer version, or a version the app needs before it can be used. */
sealed class AppUpdatePrompt {
    abstract val versionName: String
    abstract val notes: List<String>

    data class Available(
        @JvmField val versionCode: Long,
        override val versionName: String,
        override val notes: List<String>,
    ) : AppUpdatePrompt()

    data class Required(
        override val versionName: String,
        override val notes: List<String>,
    ) : AppUpdatePrompt()
}
