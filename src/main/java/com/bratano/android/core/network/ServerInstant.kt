package com.bratano.android.core.network

import java.time.OffsetDateTime
import java.time.Instant

/** Reads a server timestamp (ISO-8601 with `Z` or an offset). */
internal fun String.toServerInstant(): Instant = OffsetDateTime.parse(this).toInstant()
