package com.bratano.android.features.catchup

data class CatchUpImage(
    val url: String,
    val cacheKey: String,
)
