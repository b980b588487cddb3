package com.bratano.android.core.network

import com.bratano.android.core.model.Child
import java.time.LocalDate
import kotlinx.serialization.Serializable

/**
 * familyId and color default to null, so JSON without them still decodes, while a missing id,
 * displayName or birthDate makes decoding throw.
 */
@Serializable
data class CollectionChildDto(
    val id: String,
    val familyId: String? = null,
    val displayName: String,
    val birthDate: String,
    val color: String? = null,
) {
    /**
     * LocalDate.parse accepts ISO dates, so "2021-04-07" gives a Child, while "07/04/2021" throws
     * and runCatching turns that into null.
     */
    fun toDomainOrNull(): Child? {
        return runCatching {
            Child(
                id = id,
                displayName = displayName,
                birthDate = LocalDate.parse(birthDate),
                familyId = familyId,
                color = color,
            )
        }.getOrNull()
    }
}
