/*
 * Serializable child record in which familyId and color default to null, so payloads that lack
 * them still decode.
 */
package com.bratano.android.core.database

import com.bratano.android.core.model.Child
import java.time.LocalDate
import kotlinx.serialization.Serializable

@Serializable
data class ReadCachedChild(
  val id: String,
  val displayName: String,
  val birthDate: String,
  val familyId: String? = null,
  val color: String? = null,
) {
  /**
   * A bad birth date such as "2020/01/05" fails LocalDate.parse and surfaces as
   * InvalidCachedReadSnapshotException.
   */
  fun toDomain(): Child =
    try {
      Child(
        id = id,
        displayName = displayName,
        birthDate = LocalDate.parse(birthDate),
        familyId = familyId,
        color = color,
      )
    } catch (error: RuntimeException) {
      throw InvalidCachedReadSnapshotException(error)
    }
}
