package com.bratano.android.core.network

import kotlinx.serialization.Serializable

/**
 * Wire envelope wrapping API responses.
 *
 * `data` carries the payload; `error` describes a failure.
 */
@Serializable
data class WireEnvelope<T>(val ok: Boolean, val data: T? = null, val error: WireError? = null)
