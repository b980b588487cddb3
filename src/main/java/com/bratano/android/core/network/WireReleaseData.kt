/*
 * Serializable wrapper whose release field decodes as null when it is absent from the input.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
internal data class WireReleaseData(val release: WireRelease? = null)
