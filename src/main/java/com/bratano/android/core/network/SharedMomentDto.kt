/*
 * Decodes one shared moment with kotlinx.serialization and maps it to a domain summary; only id,
 * occurredAt and timezone must be present.
 */
package com.bratano.android.core.network

import com.bratano.android.core.model.SharedMomentSummary
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class SharedMomentDto(
    val id: String,
    val title: String? = null,
    val body: String? = null,
    val occurredAt: String,
    val timezone: String,
    val place: SharedPlaceDto? = null,
    val photoCount: Int? = null,
    val coverUrl: String? = null,
) {
    /**
     * A non-UUID id makes UUID.fromString throw; an absent photoCount becomes 0, and an absent
     * place gives a null placeLabel.
     */
    fun toDomain(): SharedMomentSummary = SharedMomentSummary(
        id = UUID.fromString(id).toString(),
        title = title,
        body = body,
        occurredAt = occurredAt.toServerInstant(),
        timezone = timezone,
        placeLabel = place?.label,
        photoCount = photoCount ?: 0,
        coverUrl = coverUrl,
    )
}
