/*
 * Checks that an add-memory draft saved through RoomAddMemoryDraftCache is read back by a
 * different AddMemoryRepository instance over the same database. It also checks that a draft with
 * no content, or one that was cleared, reads back as null.
 */
package com.bratano.android.features.addmemory

import android.content.Context
import androidx.room3.Room
import androidx.test.core.app.ApplicationProvider
import com.bratano.android.core.database.BrataNoDatabase
import com.bratano.android.core.database.RoomAddMemoryDraftCache
import com.bratano.android.core.network.MockBrataNoApi
import com.bratano.android.i18n.AndroidAppStrings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddMemoryRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun unsavedDraftOutlivesTheRepositoryUntilClearedOrEmptied() = runBlocking {
        // This is a file-backed database rather than an in-memory one, and every repository below
        // shares it, so a restore must go through stored rows.
        val database = Room.databaseBuilder(context, BrataNoDatabase::class.java, "drafts-test.db").build()
        // Each call builds a fresh repository, so nothing can carry over in a repository's own
        // fields between persisting and restoring.
        fun repository() = AddMemoryRepository(
            MockBrataNoApi(emptyMap()), AndroidAppStrings(context), null, RoomAddMemoryDraftCache(database), null,
        )
        val draft = AddMemoryState(
            AddMemoryStep.DETAILS,
            listOf(AddMemoryMomentDraft(id = "d1", title = "Zoo", occurredAtInput = "2026-05-01 10:00", timezone = "Europe/Rome")),
        )
        repository().persistDraft("family-1", draft)
        assertEquals(draft, repository().restoreDraft("family-1"))

        // A title of a single space counts as empty, so persisting this draft leaves nothing to
        // restore.
        repository().persistDraft("family-1", draft.copy(moments = listOf(draft.primaryMoment.copy(title = " "))))
        assertNull(repository().restoreDraft("family-1"))

        repository().persistDraft("family-1", draft)
        repository().clearDraft("family-1")
        assertNull(repository().restoreDraft("family-1"))
        database.close()
    }
}
