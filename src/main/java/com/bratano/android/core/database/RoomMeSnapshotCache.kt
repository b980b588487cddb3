/*
 * Caches one Me snapshot in Room under the fixed key "current", storing it as JSON with its
 * verification time kept in a separate column. Reads that fail decoding clear the table and return
 * null; writes copy the user, the optional active family and the children into payload classes.
 */
package com.bratano.android.core.database

class RoomMeSnapshotCache(database: BrataNoDatabase) : MeSnapshotCache {
    private val dao = database.meSnapshotDao()
    private val codec = MeSnapshotCacheCodec()

    override suspend fun read(): CachedMeSnapshot? {
        val stored = dao.find() ?: return null
        return try {
            // The verification time comes from the row's column, not from the decoded JSON.
            CachedMeSnapshot(
                snapshot = codec.decode(stored.payloadJson),
                verifiedAtEpochSeconds = stored.verifiedAtEpochSeconds,
            )
        } catch (_: InvalidCachedMeSnapshotException) {
            // An unreadable snapshot is discarded rather than kept around.
            dao.clear()
            null
        }
    }

    override suspend fun write(snapshot: CachedMeSnapshot) {
        // Every write uses the same key, so at most one snapshot is addressed.
        dao.save(
            MeSnapshotEntity(
                cacheKey = "current",
                payloadJson = codec.json.encodeToString(
                    CachedMePayload.serializer(),
                    CachedMePayload(
                        user = CachedUser(
                            id = snapshot.snapshot.user.id,
                            email = snapshot.snapshot.user.email,
                            displayName = snapshot.snapshot.user.displayName,
                        ),
                        activeFamily = snapshot.snapshot.activeFamily?.let {
                            // A null active family stays null in the payload.
                            CachedFamily(
                                id = it.id,
                                name = it.name,
                                defaultTimezone = it.defaultTimezone,
                            )
                        },
                        children = snapshot.snapshot.children.map {
                            // The birth date is stored as its string form, so decoding must parse
                            // that same format.
                            CachedChild(
                                id = it.id,
                                displayName = it.displayName,
                                birthDate = it.birthDate.toString(),
                            )
                        },
                    ),
                ),
                verifiedAtEpochSeconds = snapshot.verifiedAtEpochSeconds,
            ),
        )
    }

    override suspend fun clear() {
        dao.clear()
    }
}
