/*
 * Loads a family's collections, caches them, and applies create, rename, type, delete,
 * child-membership and sharing changes through the API. Loading first hands any cached snapshot to
 * a callback marked stale, then fetches a fresh one. Each change is checked against the caller's
 * snapshot, sent to the API, and written to the cache as an optimistic snapshot. The repository
 * then fetches again and marks the result stale, with a notice, when the server does not yet show
 * the change. Cache and re-fetch failures fall back to local data, while coroutine cancellation is
 * always rethrown and failed checks throw IllegalStateException with a localized message.
 */
package com.bratano.android.features.albums

import com.bratano.android.R
import com.bratano.android.core.database.CachedCollectionsSnapshot
import com.bratano.android.core.database.CollectionsSnapshotCache
import com.bratano.android.core.model.CollectionPermission
import com.bratano.android.core.model.CollectionType
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.network.AnalyticsEvent
import com.bratano.android.core.network.AnalyticsService
import com.bratano.android.core.network.AnalyticsSharePermission
import com.bratano.android.core.network.BrataNoApi
import com.bratano.android.core.network.NoOpAnalyticsService
import com.bratano.android.i18n.AndroidAppStrings
import java.util.concurrent.CancellationException

val EMAIL_PATTERN = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")

fun isValidShareEmail(email: String): Boolean {
    val trimmed = email.trim()
    return trimmed.length > 0 && trimmed.length <= 320 && EMAIL_PATTERN.matches(trimmed)
}

/**
 * The default clock truncates milliseconds to whole seconds, e.g. 12_345_678 ms becomes 12_345;
 * every verifiedAtEpochSeconds written to the cache comes from this function.
 */
class AlbumsRepository(
    private val api: BrataNoApi,
    private val strings: AndroidAppStrings,
    private val cache: CollectionsSnapshotCache,
    internal val sharePrivacyEducationStore: SharePrivacyEducationStore = InMemorySharePrivacyEducationStore(),
    private val nowEpochSeconds: () -> Long = { System.currentTimeMillis() / 1000L },
    internal val analytics: AnalyticsService = NoOpAnalyticsService,
) {
    // The callback runs before any network call, and only when a cache entry could be read. The
    // return value then carries either the fresh snapshot or a fallback with an error message.
    internal suspend fun load(
        onCachedSnapshot: (AlbumsContent) -> Unit,
    ): AlbumsContent? {
        val cached = readCache()
        if (cached != null) {
            onCachedSnapshot(
                AlbumsContent(
                    snapshot = cached.snapshot,
                    verifiedAtEpochSeconds = cached.verifiedAtEpochSeconds,
                    isStale = true,
                ),
            )
        }
        // A successful fetch is cached with the current time before it is returned, so the next
        // load starts from this snapshot.
        return try {
            val refreshed = api.fetchCollections()
            val nowEpochSeconds = nowEpochSeconds()
            writeCache(refreshed, nowEpochSeconds)
            AlbumsContent(refreshed, nowEpochSeconds)
        } catch (cause: CancellationException) {
            throw cause
        } catch (_: Exception) {
            // With no cache, the result has no snapshot, is not stale, and shows
            // albums_load_failed; with a cache, the cached data is returned stale with
            // albums_refresh_failed.
            AlbumsContent(
                snapshot = cached?.snapshot,
                verifiedAtEpochSeconds = cached?.verifiedAtEpochSeconds,
                isStale = cached != null,
                loadError = if (cached == null) strings.get(R.string.albums_load_failed) else strings.get(R.string.albums_refresh_failed),
            )
        }
    }

    // Checks run in order: edit permission on the snapshot, a trimmed name of 1 to 80 characters,
    // then the type, which must be ALBUM or JOURNEY. The new collection is built locally from the
    // server-assigned id and starts with all of the snapshot's children and OWNER permission.
    internal suspend fun createCollection(name: String, type: CollectionType, snapshot: CollectionsSnapshot): CreatedCollectionResult {
        val trimmed = name.trim()
        if (!snapshot.canEdit) error(strings.get(R.string.albums_no_permission_create))
        if (trimmed.isEmpty() || trimmed.length > 80) error(strings.get(R.string.albums_name_length))
        if (type != CollectionType.ALBUM && type != CollectionType.JOURNEY) error(strings.get(R.string.albums_only_album_journey))
        val createdId = api.createCollection(trimmed, type)
        val optimistic = FamilyCollection(
            id = createdId,
            familyId = snapshot.familyId,
            name = trimmed,
            displayName = trimmed,
            ownerDisplayName = null,
            isOwnedByCurrentUser = true,
            isDefault = false,
            type = type,
            children = snapshot.children,
            permission = CollectionPermission.OWNER,
        )
        val optimisticSnapshot = snapshot.withCollection(optimistic)
        val optimisticNow = nowEpochSeconds()
        // Caching before the re-fetch means the new collection stays cached even if the re-fetch
        // below fails.
        writeCache(optimisticSnapshot, optimisticNow)
        val refreshedSnapshot = try {
            api.fetchCollections()
        } catch (cause: CancellationException) {
            throw cause
        } catch (_: Exception) {
            null
        }
        // False when the re-fetch failed, because null == true is false.
        val serverContainsCreatedCollection = refreshedSnapshot?.collections?.any { it.id == createdId } == true
        val baseSnapshot = refreshedSnapshot ?: optimisticSnapshot
        // If the server list lacks the new id, the optimistic collection is added to it; if the
        // re-fetch failed, the optimistic snapshot is used as is. Only a server list that contains
        // the id yields a non-stale result without a notice.
        val nextSnapshot =
            if (refreshedSnapshot != null && !serverContainsCreatedCollection) {
                baseSnapshot.withCollection(optimistic)
            } else {
                baseSnapshot
            }
        val nextNow = nowEpochSeconds()
        writeCache(nextSnapshot, nextNow)
        return CreatedCollectionResult(
            content = AlbumsContent(
                snapshot = nextSnapshot,
                verifiedAtEpochSeconds = nextNow,
                isStale = !serverContainsCreatedCollection,
                notice = if (serverContainsCreatedCollection) null else strings.get(R.string.albums_created_unverified),
            ),
            collectionId = createdId,
        )
    }

    // Default collections cannot be renamed, and the name limit is the same 1 to 80 trimmed
    // characters as on create. The display name is rebuilt locally with the localized "yours" or
    // "owner" format.
    internal suspend fun renameCollection(collectionId: String, newName: String, snapshot: CollectionsSnapshot): AlbumsContent {
        val collection = snapshot.requireCollection(collectionId)
        if (!collection.canManage) error(strings.get(R.string.albums_no_permission_manage))
        if (collection.isDefault) error(strings.get(R.string.albums_default_rename))
        val value = newName.trim()
        if (value.isEmpty() || value.length > 80) error(strings.get(R.string.albums_name_length))
        api.renameCollection(collection.id, value)
        val displayName = if (collection.isOwnedByCurrentUser) {
            strings.get(R.string.collection_name_yours, value)
        } else {
            // A null or blank owner name falls back to the generic shared-owner string.
            strings.get(R.string.collection_name_owner, value, collection.ownerDisplayName?.takeIf(String::isNotBlank) ?: strings.get(R.string.collection_owner_shared))
        }
        val updated = collection.copy(name = value, displayName = displayName)
        // The server copy counts as confirmed when its raw name equals the new value; displayName
        // is not compared.
        return reconcileMutation(
            optimisticSnapshot = snapshot.withCollection(updated),
            matches = { latest -> latest.collections.any { it.id == collection.id && it.name == value } },
            reconcile = { latest -> latest.withCollection(updated) },
        )
    }

    // Default collections are rejected together with a missing manage right, under one message.
    internal suspend fun setCollectionType(collectionId: String, type: CollectionType, snapshot: CollectionsSnapshot): AlbumsContent {
        val collection = snapshot.requireCollection(collectionId)
        if (!collection.canManage || collection.isDefault) error(strings.get(R.string.albums_no_permission_type))
        if (type != CollectionType.ALBUM && type != CollectionType.JOURNEY) error(strings.get(R.string.albums_only_album_journey))
        api.setCollectionType(collection.id, type)
        val updated = collection.copy(type = type)
        return reconcileMutation(
            optimisticSnapshot = snapshot.withCollection(updated),
            matches = { latest -> latest.collections.any { it.id == collection.id && it.type == type } },
            reconcile = { latest -> latest.withCollection(updated) },
        )
    }

    // Needs the delete right rather than the manage right. The change is confirmed once the id is
    // absent from the server list, and reconciling strips the id from the server list.
    internal suspend fun deleteCollection(collectionId: String, snapshot: CollectionsSnapshot): AlbumsContent {
        val collection = snapshot.requireCollection(collectionId)
        if (!collection.canDelete || collection.isDefault) error(strings.get(R.string.albums_no_permission_delete))
        api.deleteCollection(collection.id)
        val updated = snapshot.copy(collections = snapshot.collections.filterNot { it.id == collection.id })
        return reconcileMutation(
            optimisticSnapshot = updated,
            matches = { latest -> latest.collections.none { it.id == collection.id } },
            reconcile = { latest -> latest.copy(collections = latest.collections.filterNot { it.id == collection.id }) },
        )
    }

    // Permission comes from the snapshot-wide canEdit flag, not the collection's own rights. The
    // child must appear in the collection's availableChildren.
    internal suspend fun setChildMembership(
        collectionId: String,
        childId: String,
        isMember: Boolean,
        snapshot: CollectionsSnapshot,
    ): AlbumsContent {
        val collection = snapshot.requireCollection(collectionId)
        if (!snapshot.canEdit) error(strings.get(R.string.albums_no_permission_people))
        val child = collection.availableChildren.firstOrNull { it.id == childId }
            ?: error(strings.get(R.string.albums_person_unavailable))
        api.setChildCollectionMembership(collection.id, child.id, isMember)
        // distinctBy keeps adding idempotent: a child who is already a member is not listed twice.
        val updatedChildren = if (isMember) {
            (collection.children + child).distinctBy { it.id }
        } else {
            collection.children.filterNot { it.id == child.id }
        }
        val updated = collection.copy(children = updatedChildren)
        // Confirmed when the child's presence in the server copy equals isMember, so this check
        // serves both adding and removing.
        return reconcileMutation(
            optimisticSnapshot = snapshot.withCollection(updated),
            matches = { latest -> latest.collections.any { person -> person.id == collection.id && person.children.any { it.id == child.id } == isMember } },
            reconcile = { latest -> latest.withCollection(updated) },
        )
    }

    internal suspend fun grantAccess(collectionId: String, email: String, permission: CollectionPermission, snapshot: CollectionsSnapshot): AlbumsContent {
        val collection = snapshot.requireCollection(collectionId)
        if (!collection.canManage) error(strings.get(R.string.albums_no_permission_manage))
        if (collection.isDefault) error(strings.get(R.string.albums_default_share))
        val trimmedEmail = email.trim().lowercase()
        if (!isValidShareEmail(trimmedEmail)) error(strings.get(R.string.albums_invalid_email))
        if (permission !in GRANTABLE_PERMISSIONS) error(strings.get(R.string.albums_choose_role))
        // The when has no else, so it has to cover every CollectionPermission. OWNER has already
        // been rejected by the GRANTABLE_PERMISSIONS check above.
        val sharePermission = when (permission) {
            CollectionPermission.MANAGER -> AnalyticsSharePermission.MANAGER
            CollectionPermission.EDITOR -> AnalyticsSharePermission.EDITOR
            CollectionPermission.VIEWER -> AnalyticsSharePermission.VIEWER
            CollectionPermission.OWNER -> error("Owner access cannot be granted.")
        }
        // Tracked before the API call, so the submission is recorded even if the grant then
        // throws.
        analytics.track(AnalyticsEvent.AlbumShareSubmitted(permission = sharePermission))
        val warning = api.grantCollectionAccess(collection.id, trimmedEmail, permission)
        // An existing member is matched case-insensitively and only has their role updated
        // optimistically.
        val existingMember = collection.members.firstOrNull { it.email.equals(trimmedEmail, ignoreCase = true) }
        if (existingMember != null) {
            val optimisticMember = existingMember.copy(role = permission)
            val updatedCollection = collection.copy(
                members = collection.members.map { member -> if (member.id == existingMember.id) optimisticMember else member },
            )
            val unverified = strings.get(R.string.albums_access_unverified)
            return reconcileMutation(
                optimisticSnapshot = snapshot.withCollection(updatedCollection),
                matches = { latest -> latest.collections.any { person -> person.id == collection.id && person.members.any { it.email == trimmedEmail && it.role == permission } } },
                reconcile = { latest -> latest.withCollection(updatedCollection) },
                warningMessage = warning,
                unverifiedMessage = if (warning.isNullOrBlank()) unverified else strings.get(R.string.sentence_join, warning, unverified),
            )
        }
        // For a new address, no member entry is added locally. The result relies entirely on the
        // re-fetch, and falls back to the caller's unchanged snapshot if the re-fetch fails.
        val refreshed = fetchCollectionsAfterMutation()
        val confirmed = refreshed?.collections?.firstOrNull { it.id == collection.id }
            ?.members
            ?.any { it.email.equals(trimmedEmail, ignoreCase = true) && it.role == permission } == true
        val nextSnapshot = refreshed ?: snapshot
        val nextNow = nowEpochSeconds()
        writeCache(nextSnapshot, nextNow)
        // When the grant is confirmed, the notice is just the server warning, which may be null;
        // otherwise the access_refresh text is shown, joined after any warning.
        val statusMessage = if (confirmed) {
            warning
        } else {
            val refreshMessage = strings.get(R.string.albums_access_refresh)
            if (warning.isNullOrBlank()) refreshMessage else strings.get(R.string.sentence_join, warning, refreshMessage)
        }
        return AlbumsContent(nextSnapshot, nextNow, !confirmed, notice = statusMessage)
    }

    // The member must exist in the caller's snapshot before the API is called; confirmation means
    // that member id no longer appears on the server copy.
    internal suspend fun removeMember(collectionId: String, memberId: String, snapshot: CollectionsSnapshot): AlbumsContent {
        val collection = snapshot.requireCollection(collectionId)
        if (!collection.canManage) error(strings.get(R.string.albums_no_permission_manage))
        if (collection.members.none { it.id == memberId }) error(strings.get(R.string.albums_member_unavailable))
        api.removeCollectionMember(collection.id, memberId)
        val updated = collection.copy(members = collection.members.filterNot { it.id == memberId })
        return reconcileMutation(
            optimisticSnapshot = snapshot.withCollection(updated),
            matches = { latest -> latest.collections.any { person -> person.id == collection.id && person.members.none { it.id == memberId } } },
            reconcile = { latest -> latest.withCollection(updated) },
        )
    }

    // Any read failure other than cancellation is treated as having no cache.
    private suspend fun readCache(): CachedCollectionsSnapshot? =
        try {
            cache.read()
        } catch (cause: CancellationException) {
            throw cause
        } catch (_: Exception) {
            null
        }

    private suspend fun writeCache(snapshot: CollectionsSnapshot, verifiedAtEpochSeconds: Long) {
        try {
            cache.write(CachedCollectionsSnapshot(snapshot, verifiedAtEpochSeconds))
        } catch (cause: CancellationException) {
            throw cause
        } catch (_: Exception) {
            // Cache write failures are ignored.
        }
    }

    // Null signals that the re-fetch failed, and callers then fall back to their optimistic
    // snapshot.
    private suspend fun fetchCollectionsAfterMutation(): CollectionsSnapshot? =
        try {
            api.fetchCollections()
        } catch (cause: CancellationException) {
            throw cause
        } catch (_: Exception) {
            null
        }

    // Caches the optimistic snapshot, then re-fetches to check whether the server reflects the change.
    private suspend fun reconcileMutation(
        optimisticSnapshot: CollectionsSnapshot,
        matches: (CollectionsSnapshot) -> Boolean,
        reconcile: (CollectionsSnapshot) -> CollectionsSnapshot,
        warningMessage: String? = null,
        unverifiedMessage: String? = strings.get(R.string.profile_change_saved_verify),
    ): AlbumsContent {
        // Two timestamps are taken: one for the optimistic write and one after the re-fetch, so
        // the cached time reflects the later write.
        val optimisticNow = nowEpochSeconds()
        writeCache(optimisticSnapshot, optimisticNow)
        val refreshed = fetchCollectionsAfterMutation()
        val confirmed = refreshed != null && matches(refreshed)
        // There are three outcomes. A matching server snapshot is used as is. A server snapshot
        // that does not match has the local change reapplied through reconcile. A failed re-fetch
        // leaves the optimistic snapshot.
        val nextSnapshot = refreshed?.takeIf { confirmed } ?: refreshed?.let(reconcile) ?: optimisticSnapshot
        // The result's timestamp is taken even when nothing was confirmed, and isStale carries
        // that distinction instead.
        val nextNow = nowEpochSeconds()
        writeCache(nextSnapshot, nextNow)
        return AlbumsContent(
            snapshot = nextSnapshot,
            verifiedAtEpochSeconds = nextNow,
            isStale = !confirmed,
            notice = if (confirmed) warningMessage else unverifiedMessage,
        )
    }

    // Throws with the profile_album_unavailable message when the id is not in this snapshot.
    private fun CollectionsSnapshot.requireCollection(collectionId: String): FamilyCollection =
        collections.firstOrNull { it.id == collectionId } ?: error(strings.get(R.string.profile_album_unavailable))

    private fun CollectionsSnapshot.withCollection(collection: FamilyCollection): CollectionsSnapshot =
        withCollection(this, collection)

    companion object {
        // Drops any collection with the same id and appends the new one, so a replaced collection
        // moves to the end: [A, B, C] with B' becomes [A, C, B'].
        internal fun withCollection(snapshot: CollectionsSnapshot, collection: FamilyCollection): CollectionsSnapshot =
            snapshot.copy(collections = snapshot.collections.filterNot { it.id == collection.id } + collection)

        // OWNER is left out, so grantAccess rejects it before any API call or analytics event.
        internal val GRANTABLE_PERMISSIONS = setOf(
            CollectionPermission.MANAGER,
            CollectionPermission.EDITOR,
            CollectionPermission.VIEWER,
        )
    }
}
