/*
 * Runs one of eleven small suspend bodies, chosen by a byte, on a single untyped argument:
 * stepping a statement, testing a Recomposer or SharingCommand value, collecting integer ids,
 * emptying one of five tables, or reading me_snapshot and media_upload_cleanup rows into entities.
 * invoke casts the argument to the type its branch expects and hands it to a private extension
 * function below. Each table helper prepares its own statement on the given connection and closes
 * it through use. Callers must pair every classId with an argument of the matching type.
 */
package androidx.room3

import androidx.compose.runtime.Recomposer
import androidx.room3.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.bratano.android.core.database.MeSnapshotEntity
import com.bratano.android.core.database.MediaUploadCleanupEntity
import kotlinx.coroutines.flow.SharingCommand

// Several small suspend lambdas share this class; classId selects which body runs.
public class TransactorExecuteSQLClosure2(private val classId: Byte) : suspend (Any?) -> Any? {
    /**
     * A mismatched argument fails the cast with ClassCastException. Any classId outside 0..9,
     * including negative bytes, falls through to the SharingCommand branch.
     */
    override suspend fun invoke(p1: Any?): Any? = when (classId.toInt()) {
        0 -> (p1 as SQLiteStatement).stepStatement()
        1 -> (p1 as Recomposer.State).isShutDown()
        2 -> (p1 as SQLiteStatement).collectIntIds()
        3 -> (p1 as SQLiteConnection).deleteAddMemoryDraft()
        4 -> (p1 as SQLiteConnection).deleteAddMemorySaveCheckpoint()
        5 -> (p1 as SQLiteConnection).deleteMeSnapshot()
        6 -> (p1 as SQLiteConnection).readCurrentMeSnapshot()
        7 -> (p1 as SQLiteConnection).deleteMediaUploadCleanup()
        8 -> (p1 as SQLiteConnection).readMediaUploadCleanups()
        9 -> (p1 as SQLiteConnection).deleteReadSnapshot()
        else -> (p1 as SharingCommand).isNotStart()
    }
}

/**
 * Returns whether the step produced a row, so a caller can advance the cursor one row per call.
 */
private suspend fun SQLiteStatement.stepStatement(): Boolean = step()

/**
 * True only for ShutDown. Every other state, including ShuttingDown, yields false.
 */
private fun Recomposer.State.isShutDown(): Boolean = this == Recomposer.State.ShutDown

/**
 * Reads column 0 of each row as a Long and keeps only its low 32 bits, so 4294967297 becomes 1.
 * The set drops repeated ids, and an empty result gives an empty set.
 */
private suspend fun SQLiteStatement.collectIntIds(): Set<Int> = buildSet {
    while (step()) {
        add(getLong(0).toInt())
    }
}

private suspend fun SQLiteConnection.deleteAddMemoryDraft() {
    // One step runs the whole DELETE. use closes the statement even if step throws.
    prepare("DELETE FROM add_memory_draft").use(SQLiteStatement::step)
}

private suspend fun SQLiteConnection.deleteAddMemorySaveCheckpoint() {
    prepare("DELETE FROM add_memory_save_checkpoint").use(SQLiteStatement::step)
}

private suspend fun SQLiteConnection.deleteMeSnapshot() {
    prepare("DELETE FROM me_snapshot").use(SQLiteStatement::step)
}

private suspend fun SQLiteConnection.readCurrentMeSnapshot(): MeSnapshotEntity? = prepare("SELECT * FROM me_snapshot WHERE cache_key = ? LIMIT 1")
    .use { statement ->
        statement.bindText(1, "current")
        // Column indexes are looked up by name on the prepared statement before any step, and a
        // missing column throws rather than reading the wrong slot.
        val cacheKeyIndex = getColumnIndexOrThrow(statement, "cache_key")
        val payloadIndex = getColumnIndexOrThrow(statement, "payload_json")
        val verifiedAtIndex = getColumnIndexOrThrow(statement, "verified_at_epoch_seconds")
        // No row for the "current" key gives null. LIMIT 1 means at most one row is ever mapped.
        if (!statement.step()) {
            null
        } else {
            MeSnapshotEntity(
                cacheKey = statement.getText(cacheKeyIndex),
                payloadJson = statement.getText(payloadIndex),
                verifiedAtEpochSeconds = statement.getLong(verifiedAtIndex)
            )
        }
    }

private suspend fun SQLiteConnection.deleteMediaUploadCleanup() {
    prepare("DELETE FROM media_upload_cleanup").use(SQLiteStatement::step)
}

/**
 * Rows come back sorted by checkpoint family, then by media id within each family. An empty table
 * gives an empty list.
 */
private suspend fun SQLiteConnection.readMediaUploadCleanups(): List<MediaUploadCleanupEntity> = prepare("SELECT * FROM media_upload_cleanup ORDER BY checkpoint_family_id, media_id")
    .use { statement ->
        val checkpointFamilyIndex = getColumnIndexOrThrow(statement, "checkpoint_family_id")
        val targetFamilyIndex = getColumnIndexOrThrow(statement, "target_family_id")
        val mediaIdIndex = getColumnIndexOrThrow(statement, "media_id")
        val originalKeyIndex = getColumnIndexOrThrow(statement, "original_key")
        val thumbnailKeyIndex = getColumnIndexOrThrow(statement, "thumbnail_key")
        val mediumKeyIndex = getColumnIndexOrThrow(statement, "medium_key")
        val playbackKeyIndex = getColumnIndexOrThrow(statement, "playback_key")
        val stateIndex = getColumnIndexOrThrow(statement, "state")
        val updatedAtIndex = getColumnIndexOrThrow(statement, "updated_at_epoch_millis")
        buildList {
            while (statement.step()) {
                add(
                    MediaUploadCleanupEntity(
                        checkpointFamilyId = statement.getText(checkpointFamilyIndex),
                        targetFamilyId = statement.getText(targetFamilyIndex),
                        mediaId = statement.getText(mediaIdIndex),
                        originalKey = statement.getText(originalKeyIndex),
                        thumbnailKey = statement.getText(thumbnailKeyIndex),
                        mediumKey = if (statement.isNull(mediumKeyIndex)) null else statement.getText(mediumKeyIndex),
                        playbackKey = if (statement.isNull(playbackKeyIndex)) null else statement.getText(playbackKeyIndex),
                        state = statement.getText(stateIndex),
                        updatedAtEpochMillis = statement.getLong(updatedAtIndex)
                    )
                )
            }
        }
    }

private suspend fun SQLiteConnection.deleteReadSnapshot() {
    prepare("DELETE FROM read_snapshot").use(SQLiteStatement::step)
}

/**
 * True for both STOP and STOP_AND_RESET_REPLAY_CACHE, false only for START.
 */
private fun SharingCommand.isNotStart(): Boolean = this != SharingCommand.START
