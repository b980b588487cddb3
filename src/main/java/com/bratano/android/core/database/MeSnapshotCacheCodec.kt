/*
 * Turns a cached account payload string into a MeSnapshot by decoding the JSON, checking its
 * version and user id, then building the domain objects. Any failure along the way, whether in
 * parsing, in validation or in date conversion, leaves as InvalidCachedMeSnapshotException.
 */
package com.bratano.android.core.database

import com.bratano.android.core.model.Child
import com.bratano.android.core.model.CurrentUser
import com.bratano.android.core.model.FamilySummary
import com.bratano.android.core.model.MeSnapshot
import java.time.LocalDate
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

class MeSnapshotCacheCodec(
  val json: Json = defaultJson,
) {
  fun decode(payloadJson: String): MeSnapshot {
    val payload = try {
      json.decodeFromString<CachedMePayload>(payloadJson)
    } catch (failure: SerializationException) {
      throw InvalidCachedMeSnapshotException(failure)
    } catch (failure: IllegalArgumentException) {
      throw InvalidCachedMeSnapshotException(failure)
    }

    // Only version 1 is accepted, so a payload that decodes cleanly but has version 2, or a user
    // id made only of spaces, is still rejected.
    if (
      payload.version != 1 ||
      payload.user.id.isBlank()
    ) {
      throw InvalidCachedMeSnapshotException("The cached account snapshot is invalid.")
    }

    // LocalDate.parse throws for a birth date such as "2020/01/05", and the catch below turns that
    // into the same cache exception.
    return try {
      MeSnapshot(
        user = CurrentUser(
          id = payload.user.id,
          email = payload.user.email,
          displayName = payload.user.displayName,
        ),
        activeFamily = payload.activeFamily?.let { family ->
          FamilySummary(
            id = family.id,
            name = family.name,
            defaultTimezone = family.defaultTimezone,
          )
        },
        children = payload.children.map { child ->
          Child(
            id = child.id,
            displayName = child.displayName,
            birthDate = LocalDate.parse(child.birthDate),
          )
        },
      )
    } catch (failure: RuntimeException) {
      throw InvalidCachedMeSnapshotException(failure)
    }
  }

  private companion object {
    /**
     * With these strict settings, an extra field in the payload or non-standard JSON makes
     * decoding fail instead of being skipped.
     */
    val defaultJson = Json {
      ignoreUnknownKeys = false
      isLenient = false
      explicitNulls = true
    }
  }
}
