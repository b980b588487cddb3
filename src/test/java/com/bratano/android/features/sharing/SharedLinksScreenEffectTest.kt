/*
 * Calls the sharing screen's state functions loadSharedLinks and revokeSharedLink directly,
 * passing plain MutableState holders and reading them back afterwards. Both tests run in
 * runBlocking against a SharingRepository over a MockBrataNoApi, and each one first sets up its
 * links through repository.api. JUnit makes a fresh test instance for each test, so each test gets
 * its own mock.
 */
package com.bratano.android.features.sharing

import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import com.bratano.android.R
import com.bratano.android.core.model.CreatedShareLink
import com.bratano.android.core.model.ManagedShareLink
import com.bratano.android.core.model.ShareLinkKind
import com.bratano.android.core.model.ShareLinkStatus
import com.bratano.android.core.network.MockBrataNoApi
import com.bratano.android.i18n.AndroidAppStrings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SharedLinksScreenEffectTest {
    private val strings = AndroidAppStrings(ApplicationProvider.getApplicationContext())
    private val repository = SharingRepository(MockBrataNoApi(emptyMap()))

    @Test
    fun revokingALinkTurnsOffOnlyThatLink() = runBlocking {
        val created = repository.api.createMomentGroupShareLink(listOf("moment-park"), "Picnic", ShareLinkKind.SELECTION)
        repository.api.createMomentGroupShareLink(listOf("moment-beach"), "Beach", ShareLinkKind.SELECTION)
        val loaded = mutableStateOf<List<ManagedShareLink>?>(null)
        // Only `loaded` is read afterwards; the other two holders are throwaways.
        loadSharedLinks(repository, strings, mutableStateOf(false), loaded, mutableStateOf(null))
        val links = mutableStateOf(loaded.value!!)
        val createdLink = mutableStateOf<CreatedShareLink?>(created)
        val error = mutableStateOf<String?>(null)
        // Starts as true so that the assertion below shows the revoke clears it when the call
        // ends.
        val revoking = mutableStateOf(true)

        revokeSharedLink(repository, strings, links.value.single { it.id == created.id }, links, createdLink, error, revoking)

        // The revoked link leaves the shown list, and createdLink is cleared because it held that
        // same link.
        assertEquals(listOf("Beach"), links.value.map { it.title })
        assertNull(createdLink.value)
        assertFalse(revoking.value)
        // The statuses are read back from the api, so the test proves the other link is still
        // active and not only that the screen hid one.
        val statuses = repository.api.fetchManagedShareLinks().associate { it.title to it.status }
        assertEquals(mapOf("Picnic" to ShareLinkStatus.TURNED_OFF, "Beach" to ShareLinkStatus.ACTIVE), statuses)
    }

    @Test
    fun aFailedRevokeKeepsTheListAndShowsTheError() = runBlocking {
        repository.api.createMomentGroupShareLink(listOf("moment-park"), "Picnic", ShareLinkKind.SELECTION)
        val link = repository.api.fetchManagedShareLinks().single()
        // The link is turned off through the api first, so the revoke below is expected to fail
        // against the mock.
        repository.api.revokeShareLink(link.id)
        val links = mutableStateOf(listOf(link))
        val error = mutableStateOf<String?>(null)

        revokeSharedLink(repository, strings, link, links, mutableStateOf(null), error, mutableStateOf(true))

        // On failure the list keeps the link, and the error holds the localized turn-off failure
        // text.
        assertEquals(listOf(link), links.value)
        assertEquals(strings.get(R.string.share_turn_off_failed), error.value)
    }
}
