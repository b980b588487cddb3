/*
 * Serializable map of registry entries keyed by string, empty by default.
 */
package com.bratano.android.features.addmemory

import kotlinx.serialization.Serializable

@Serializable
internal data class RegistryFile(val entries: Map<String, RegistryEntry> = emptyMap())
