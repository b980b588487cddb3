/*
 * Pairs a family id with a set of hashes, so repeated hashes collapse.
 */
package com.bratano.android.core.database

data class AddMemoryDuplicateHashesSnapshot(
    val familyId: String,
    val hashes: Set<String>,
)
