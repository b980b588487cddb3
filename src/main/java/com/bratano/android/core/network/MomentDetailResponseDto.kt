package com.bratano.android.core.network

import com.bratano.android.core.model.MomentChildAge
import com.bratano.android.core.model.MomentDetail
import kotlinx.serialization.Serializable

/** `{ moment }`: a Moment with its media, as detail, copy and lifecycle calls answer. */
@Serializable
data class MomentDetailResponseDto(
    @JvmField val moment: MomentDetailDto,
)

/** One Moment in full (model: MomentDetail). */
@Serializable
data class MomentDetailDto(
    val id: String,
    val title: String? = null,
    val body: String? = null,
    val occurredAt: String,
    val timezone: String,
    val placeId: String? = null,
    val placeName: String? = null,
    val children: List<MomentChildAgeDto> = emptyList(),
    val collectionIds: List<String> = emptyList(),
    val photos: List<MomentMediaDto> = emptyList(),
    val createdBy: String? = null,
    val createdByName: String? = null,
    val canShare: Boolean = false,
) {
    /** [ageLabel] turns a child's age as the server writes it into the label shown. */
    fun toDomain(ageLabel: (String) -> String): MomentDetail = MomentDetail(
        id = id,
        title = title.orEmpty(),
        body = body,
        occurredAt = occurredAt.toServerInstant(),
        timezone = timezone,
        placeId = placeId,
        placeName = placeName,
        children = children.map { MomentChildAge(it.id, it.name, ageLabel(it.age)) },
        collectionIds = collectionIds,
        photos = photos.map(MomentMediaDto::toDomain),
        createdBy = createdBy,
        createdByName = createdByName,
        canShare = canShare,
    )
}
