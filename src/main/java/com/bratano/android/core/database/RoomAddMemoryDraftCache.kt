/*
 * Stores one add-memory draft per family as JSON through AddMemoryDraftDao, encoding with
 * AddMemoryDraftCacheCodec and stamping each write with the injected clock. Every operation
 * rejects a blank family ID before it touches the database, and a stored draft that cannot be
 * decoded is deleted and reported as absent.
 */
package com.bratano.android.core.database

import androidx.annotation.VisibleForTesting

class RoomAddMemoryDraftCache @VisibleForTesting internal constructor(
    private val dao: AddMemoryDraftDao,
    private val nowEpochMillis: () -> Long,
) : AddMemoryDraftCache {
    /**
     * The public constructor uses wall-clock milliseconds; tests inject their own clock through
     * the internal constructor.
     */
    constructor(database: BrataNoDatabase) : this(
        dao = database.addMemoryDraftDao(),
        nowEpochMillis = System::currentTimeMillis,
    )

    private val codec = AddMemoryDraftCacheCodec()

    override suspend fun read(familyId: String): AddMemoryDraftSnapshot? {
        require(familyId.isNotBlank()) { "Family ID is required." }
        val entity = dao.read(familyId) ?: return null
        // A payload the codec rejects is removed, so later reads return null straight from the DAO
        // instead of failing again.
        return try {
            codec.decode(entity.payloadJson)
        } catch (exception: InvalidAddMemoryDraftException) {
            dao.delete(familyId)
            null
        }
    }

    override suspend fun write(familyId: String, draft: AddMemoryDraftSnapshot) {
        require(familyId.isNotBlank()) { "Family ID is required." }
        dao.upsert(
            AddMemoryDraftEntity(
                familyId = familyId,
                payloadJson = codec.encode(draft),
                updatedAtEpochMillis = nowEpochMillis(),
            ),
        )
    }

    override suspend fun delete(familyId: String) {
        require(familyId.isNotBlank()) { "Family ID is required." }
        dao.delete(familyId)
    }
}
