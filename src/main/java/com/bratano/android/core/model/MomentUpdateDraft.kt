/*
 * Edits to a moment: nullable title and body, plus a required date and timezone.
 */
package com.bratano.android.core.model

import java.time.LocalDate

data class MomentUpdateDraft(
    val title: String?,
    val body: String?,
    val occurredOn: LocalDate,
    val timezone: String,
)
