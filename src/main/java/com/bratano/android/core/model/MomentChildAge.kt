/*
 * Pairs a child's id and name with a ready-made age text.
 */
package com.bratano.android.core.model

data class MomentChildAge(
    val id: String,
    val name: String,
    val ageLabel: String,
)
