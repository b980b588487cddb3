/*
 * Calls createShareLink directly with plain MutableState holders and a mock-backed repository,
 * then checks the single link the api now holds.
 */
package com.bratano.android.ui

import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.bratano.android.core.model.CreatedShareLink
import com.bratano.android.core.model.ShareLinkKind
import com.bratano.android.core.network.MockBrataNoApi
import com.bratano.android.features.sharing.ShareTarget
import com.bratano.android.features.sharing.SharingRepository
import com.bratano.android.i18n.AndroidAppStrings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrataNoAppSessionActionsTest {
    @Test
    fun groupShareLinkIsCreatedUnderTheTypedName() = runBlocking {
        val repository = SharingRepository(MockBrataNoApi(emptyMap()))
        val created = mutableStateOf<CreatedShareLink?>(null)
        val creating = mutableStateOf(true)

        // A group target of two moments, named with padding spaces that must be trimmed from the
        // saved title.
        createShareLink(
            ShareTarget.Group(listOf("moment-park", "moment-beach"), ShareLinkKind.SELECTION),
            repository,
            AndroidAppStrings(ApplicationProvider.getApplicationContext()),
            mutableStateOf(" Summer trip "),
            created,
            mutableStateOf(null),
            creating,
        )

        val link = repository.api.fetchManagedShareLinks().single()
        assertEquals(created.value!!.id, link.id)
        assertEquals("Summer trip", link.title)
        // The moment count comes from the two ids in the group target.
        assertEquals(2, link.momentCount)
        // The creating flag starts as true and is reset once the call returns.
        assertFalse(creating.value)
    }
}
