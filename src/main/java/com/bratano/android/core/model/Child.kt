/*
 * Immutable record of a child; family id and color default to null.
 */
package com.bratano.android.core.model

import java.time.LocalDate

data class Child(
    val id: String,
    val displayName: String,
    val birthDate: LocalDate,
    val familyId: String? = null,
    val color: String? = null,
)
