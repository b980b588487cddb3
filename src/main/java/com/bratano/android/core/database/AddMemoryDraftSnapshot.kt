package com.bratano.android.core.database

import com.bratano.android.core.model.ImportClusterSource

data class AddMemoryDraftSnapshot(
    val step: AddMemoryDraftStep,
    val moments: ArrayList<*>,
    val selectedMediaItems: ArrayList<*>,
    val hiddenUnlocatedMediaItems: ArrayList<*>,
    val groupingSource: ImportClusterSource?,
    val groupingMessage: String?,
    val historyBatchAssetIds: Set<*>,
)
