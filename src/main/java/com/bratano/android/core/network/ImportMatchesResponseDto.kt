/*
 * Serializable wrapper whose required matches field carries the list of ImportMatchDto records.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class ImportMatchesResponseDto(val matches: List<ImportMatchDto>)
