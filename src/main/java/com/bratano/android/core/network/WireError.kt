package com.bratano.android.core.network

import kotlinx.serialization.Serializable

/**
 * Error payload carried by a failed [WireEnvelope].
 */
@Serializable data class WireError(val code: String, val message: String)
