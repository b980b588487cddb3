package com.bratano.android.core.database

import com.bratano.android.core.model.MomentMediaType
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.model.PlaceMomentSummary
import java.time.Instant
import kotlinx.serialization.Serializable
import com.bratano.android.core.model.MomentPreviewMedia

/**
 * Properties with defaults may be missing from the serialized form and decode to null or an empty
 * list; the rest are required.
 */
@Serializable
data class CachedPlaceMomentSummary(
    val id: String,
    val title: String,
    val occurredAt: String,
    val timezone: String,
    val childName: String? = null,
    val childAgeLabel: String? = null,
    val coverUrl: String? = null,
    val photoCount: Int,
    val imageCount: Int,
    val media: List<CachedPreviewMedia> = emptyList(),
    val mediaCount: Int? = null,
) {
    fun toDomain(): PlaceMomentSummary {
        // Instant.parse needs an ISO-8601 instant with an offset such as a trailing Z; any other
        // text throws DateTimeParseException and fails the whole conversion.
        return PlaceMomentSummary(
            id = id,
            title = title,
            occurredAt = Instant.parse(occurredAt),
            timezone = timezone,
            childName = childName,
            childAgeLabel = childAgeLabel,
            coverUrl = coverUrl,
            photoCount = photoCount,
            imageCount = imageCount,
            media = media.map {
                // mediaType must exactly match a MomentMediaType constant name, case included, or
                // valueOf throws IllegalArgumentException.
                MomentMedia(
                    id = it.id,
                    originalUrl = it.displayUrl,
                    displayUrl = it.displayUrl,
                    mediaType = MomentMediaType.valueOf(it.mediaType),
                    width = it.width,
                    height = it.height,
                )
            },
            mediaCount = mediaCount,
        )
    }
}
