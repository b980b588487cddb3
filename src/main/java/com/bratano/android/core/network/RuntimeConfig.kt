package com.bratano.android.core.network

/** The mobile API's runtime settings, read on each request by HttpMobileApiClient. */
interface RuntimeConfig {
    /** The current settings, or null while they are not known yet. */
    fun get(): Settings?

    /** Id of this app install, sent with every request. */
    fun getRuntimeUuid(): String

    /** Who the requests act for; null until a user is signed in. */
    val ownerBindingContext: OwnerBindingContext?

    data class Settings(
        val apiBaseUrl: String,
        val schemaVersionHeader: String,
        val minAppVersionHeader: String,
        val buildNumber: String,
    )
}

/** The signed-in user and active family that requests are bound to. */
data class OwnerBindingContext(
    val userId: String,
    val familyId: String?,
)
