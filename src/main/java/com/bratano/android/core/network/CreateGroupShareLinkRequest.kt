/*
 * Serializable data carrying moment ids, title, kind and an exact-place flag.
 */
package com.bratano.android.core.network

import kotlinx.serialization.Serializable

@Serializable
data class CreateGroupShareLinkRequest(
    val momentIds: List<String>,
    val title: String,
    val kind: String,
    val exactPlace: Boolean,
) {
    /**
     * Takes arguments in a different order and always sets exactPlace to false.
     */
    constructor(title: String, kind: String, momentIds: List<String>) : this(momentIds, title, kind, false)
}
