/*
 * Input for creating a child: a display name and birth date.
 */
package com.bratano.android.core.model

import java.time.LocalDate

data class NewChildDraft(
    val displayName: String,
    val birthDate: LocalDate,
)
