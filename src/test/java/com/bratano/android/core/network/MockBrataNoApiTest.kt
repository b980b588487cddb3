/*
 * Exercises MockBrataNoApi as a stateful in-memory backend through the BrataNoApi interface. Each
 * test starts from the mock's seeded family, moments, places and share links. It makes changes and
 * reads them back through the fetch calls. The map passed to the constructor supplies the photos
 * the mock returns for a moment id, so detail and catch-up results can be compared with the same
 * MomentMedia value. JUnit creates a new instance of the class for each test, so every test gets a
 * fresh mock.
 */
package com.bratano.android.core.network

import com.bratano.android.core.model.CollectionPermission
import com.bratano.android.core.model.CollectionType
import com.bratano.android.core.model.Coordinate
import com.bratano.android.core.model.MomentExplorerFilters
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.model.MomentMediaType
import com.bratano.android.core.model.MomentUpdateDraft
import com.bratano.android.core.model.NewChildDraft
import com.bratano.android.core.model.NewMomentDraft
import com.bratano.android.core.model.PlaceLocationMetadata
import com.bratano.android.core.model.SavedPlaceDraft
import com.bratano.android.core.model.ShareLinkKind
import com.bratano.android.core.model.ShareLinkStatus
import com.bratano.android.core.model.UploadedMediaDraft
import com.bratano.android.core.model.UploadedMediaType
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MockBrataNoApiTest {
    /**
     * This is a single image keyed to moment-park; the detail, catch-up and place-detail checks
     * below compare against it or count it.
     */
    private val photo = MomentMedia("mock-photo-park", "park.jpg", "park.jpg", null, MomentMediaType.IMAGE, 1080, 1080)
    private val api: BrataNoApi = MockBrataNoApi(mapOf("moment-park" to listOf(photo)))

    @Test
    fun meAndCollectionsReflectProfileAndAlbumChanges() = runBlocking {
        assertEquals("Rivera Family", api.fetchMe().activeFamily?.name)
        // The name is trimmed before it is stored and returned.
        assertEquals("Sam", api.updateDisplayName(" Sam "))
        assertEquals("Sam", api.fetchMe().user.displayName)

        val childId = api.addChild(NewChildDraft("Leo", LocalDate.of(2024, 1, 2)))
        assertTrue(api.fetchMe().children.any { it.id == childId })
        // A new child also joins the default collection, not only the family's child list.
        assertTrue(api.fetchCollections().defaultCollection!!.children.any { it.id == childId })

        val albumId = api.createCollection("Summer", CollectionType.ALBUM)
        api.renameCollection(albumId, "Summer 2026")
        api.setChildCollectionMembership(albumId, childId, true)
        // The grant returns null for this call, and the member is later found under the lowercased
        // form of the email.
        assertNull(api.grantCollectionAccess(albumId, "Gran@Example.test", CollectionPermission.VIEWER))
        val album = api.fetchCollections().collections.single { it.id == albumId }
        assertEquals("Summer 2026", album.name)
        assertEquals(listOf(childId), album.children.map { it.id })
        assertEquals(CollectionPermission.VIEWER, album.members.single { it.email == "gran@example.test" }.role)

        api.deleteCollection(albumId)
        assertFalse(api.fetchCollections().collections.any { it.id == albumId })
        // The seeded plan name is still Free after the album edits above.
        assertEquals("Free", api.fetchPlan(null).familyPlan.plan.name)
    }

    @Test
    fun momentsPageAndDetailServeEditsCreatedMomentsAndMerges() = runBlocking {
        // The arguments are collection id, filters, cursor, page size and revalidate; a page size
        // of 20 holds every seeded moment on one page.
        val page = api.fetchMomentExplorerPage(null, MomentExplorerFilters.Empty, null, 20, true)
        assertEquals(listOf("moment-park", "moment-beach", "moment-needs-place"), page.moments.map { it.id })
        // Exactly one seeded moment has no place, so withoutPlaceCount is 1.
        assertEquals(1, page.filterOptions!!.withoutPlaceCount)
        assertEquals(listOf(photo), api.fetchMomentDetail("moment-park").photos)

        val edited = api.updateMoment("moment-park", MomentUpdateDraft("Picnic", null, LocalDate.of(2026, 9, 9), "UTC"))
        assertEquals("Picnic", api.fetchMomentDetail("moment-park").title)
        // updateMoment returns the same detail that a later fetch returns, so a caller can use the
        // result without fetching again.
        assertEquals(edited, api.fetchMomentDetail("moment-park"))

        val upload = UploadedMediaDraft(
            "11111111-1111-1111-1111-111111111111", "o.jpg", "t.jpg", null, "image/jpeg",
            UploadedMediaType.IMAGE, 10, 10, 100, "ab".repeat(32),
        )
        val created = api.createMoment(
            NewMomentDraft(
                "Zoo", null, LocalDate.of(2026, 10, 1), "UTC", listOf("mock-default"), null, null, null,
                PlaceLocationMetadata(), listOf(upload),
            ),
        )
        assertEquals(listOf("t.jpg"), api.fetchMomentDetail(created.id).photos.map { it.displayUrl })
        // Two hashes are queried and only the uploaded one comes back, so the duplicate check sees
        // media stored by createMoment.
        assertEquals(setOf(upload.sha256), api.findDuplicatePhotoHashes(listOf(upload.sha256!!, "cd".repeat(32)), null))

        // Merging returns the kept moment, and the invalidated moment drops out of the explorer
        // page, as the final check shows.
        val merged = api.mergeMoment(invalidatedMomentId = "moment-beach", keptMomentId = "moment-park")
        assertEquals("moment-park", merged.id)
        // A moment created after another was merged away gets an id of its own.
        val next = api.createMoment(NewMomentDraft("Lake", null, LocalDate.of(2026, 10, 2), "UTC", emptyList(), null, null, null, PlaceLocationMetadata()))
        assertEquals("Lake", api.fetchMomentDetail(next.id).title)
        // The earlier moment still has its own title, so creating the second one did not overwrite
        // it.
        assertEquals("Zoo", api.fetchMomentDetail(created.id).title)
        api.deleteMoment(next.id)
        api.deleteMoment(created.id)
        val after = api.fetchMomentExplorerPage(null, MomentExplorerFilters.Empty, null, 20, true)
        // Only the two seeded moments remain, because the merge removed moment-beach and both
        // created moments were deleted.
        assertEquals(listOf("moment-park", "moment-needs-place"), after.moments.map { it.id })
    }

    @Test
    fun placesAreSavedRenamedFoundAndOpened() = runBlocking {
        val zoo = Coordinate(37.70, -122.50)
        val saved = api.savePlace(SavedPlaceDraft("Little Zoo", zoo))
        // A newly saved place is listed first.
        assertEquals(saved, api.fetchSavedPlaces().first())
        // The new name is trimmed, as with display names.
        assertEquals("Big Zoo", api.renameSavedPlace(saved.id, " Big Zoo ").name)
        // Reverse geocoding the exact saved coordinate marks the result as a saved place.
        assertTrue(api.reverseGeocode(zoo, emptyList()).isSaved)
        // Search matches the lowercase query against the renamed mixed-case name and finds only
        // that place.
        assertEquals("Big Zoo", api.searchPlaces("big", null, emptyList()).single().name)

        // With limit 1 and media included, one moment comes back, and its mediaCount of 1 comes
        // from the single photo in the constructor map.
        val park = api.fetchPlaceDetail("place-park", null, limit = 1, includeMedia = true)
        assertEquals("Golden Gate Park", park.name)
        assertEquals(listOf("moment-park"), park.moments.map { it.id })
        assertEquals(1, park.moments.single().mediaCount)
        assertTrue(api.fetchPlaceStoryJson("place-park", null).contains("First picnic"))

        // A place saved after another was removed keeps its own id: removing the first leaves it.
        api.removeSavedPlace("place-zoo")
        val beach = api.savePlace(SavedPlaceDraft("Beach", Coordinate(37.76, -122.51)))
        api.removeSavedPlace(saved.id)
        assertFalse(api.fetchSavedPlaces().any { it.id == saved.id })
        // Only the place saved last and one seeded place remain, listed newest first.
        assertEquals(listOf(beach.id, "place-home-park"), api.fetchSavedPlaces().map { it.id })
    }

    @Test
    fun shareLinksAreCreatedListedRevokedAndOpened() = runBlocking {
        // A SELECTION link with a title groups both moments into one link, so its momentCount is
        // 2.
        val first = api.createMomentGroupShareLink(listOf("moment-park", "moment-beach"), "Park days", ShareLinkKind.SELECTION)
        val second = api.createMomentShareLink("moment-beach")
        assertEquals(2, first.momentCount)
        // Managed links are listed newest first.
        assertEquals(listOf(second.id, first.id), api.fetchManagedShareLinks().map { it.id })

        api.revokeShareLink(first.id)
        assertEquals(ShareLinkStatus.TURNED_OFF, api.fetchManagedShareLinks().single { it.id == first.id }.status)
        // Turning off all links counts only the one still active; the link already revoked is not
        // counted again.
        assertEquals(1, api.turnOffAllShareLinks().turnedOff)
        assertTrue(api.fetchManagedShareLinks().none { it.status == ShareLinkStatus.ACTIVE })

        val shared = api.fetchSharedLink("token")
        assertTrue("Alex's shared moments are none of the viewer's own.", shared.openableMomentIds.isEmpty())
        // A moment of the shared link still opens through the token-scoped call, even though
        // openableMomentIds is empty.
        val moment = api.fetchSharedLinkMoment("token", shared.moments.first().id)
        assertEquals(shared.moments.first().id, moment.moment.id)
    }

    @Test
    fun catchUpServesUnseenMomentsUntilMarkedSeen() = runBlocking {
        // A limit of 2 over three unseen seeded moments gives a totalCount of 3, two moments and a
        // cursor for the rest.
        val first = api.fetchCatchUpPage(null, null, 2)
        assertEquals(3, first.totalCount)
        assertEquals(listOf("moment-park", "moment-beach"), first.moments.map { it.id })
        assertEquals(listOf(photo), first.moments.first().photos)

        first.moments.forEach { api.markMomentSeen(it.id) }
        // After the first two are marked seen, the page at the cursor holds only the last moment
        // and has no further cursor.
        val next = api.fetchCatchUpPage(null, first.nextCursor, 2)
        assertEquals(listOf("moment-needs-place"), next.moments.map { it.id })
        assertNull(next.nextCursor)
        assertEquals(1, next.totalCount)

        // Marking the default collection seen reports one moment marked, the only one still
        // unseen, which leaves nothing for catch-up.
        assertEquals(1, api.markCollectionSeen("mock-default"))
        assertEquals(0, api.fetchCatchUpPage(null, null, 2).totalCount)
    }
}
