/*
 * Loads and changes a family profile (the account snapshot plus the collections of children) and
 * keeps a local cache of both in step with the server. Reads show cached data first through a
 * callback, then fetch fresh data and report how complete the result is. Each child change goes to
 * the server first, then an optimistic local copy is written to the cache and checked against a
 * refetch. Failures to read or write the cache and failed refetches are turned into nulls, while
 * coroutine cancellation is always rethrown.
 */
package com.bratano.android.features.profile

import com.bratano.android.R
import com.bratano.android.core.database.CachedCollectionsSnapshot
import com.bratano.android.core.database.CachedMeSnapshot
import com.bratano.android.core.database.CollectionsSnapshotCache
import com.bratano.android.core.database.MeSnapshotCache
import com.bratano.android.core.model.Child
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.core.model.NewChildDraft
import com.bratano.android.core.model.PlanSnapshot
import com.bratano.android.core.network.BrataNoApi
import com.bratano.android.core.network.MobileApiErrorCode
import com.bratano.android.core.network.MobileApiException
import com.bratano.android.features.plans.PlanLimitsStore
import com.bratano.android.i18n.AndroidAppStrings

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.CancellationException

/**
 * Both clocks are constructor parameters, so the birthday check and the verification timestamps
 * can be pinned to fixed values; planLimits is optional and is only told about plans that were
 * fetched successfully.
 */
class ProfileRepository(
    private val api: BrataNoApi,
    private val strings: AndroidAppStrings,
    private val meCache: MeSnapshotCache,
    private val collectionsCache: CollectionsSnapshotCache,
    private val planLimits: PlanLimitsStore? = null,
    private val today: () -> LocalDate = { LocalDate.now(ZoneId.systemDefault()) },
    private val nowEpochSeconds: () -> Long = { Instant.now().epochSecond },
) {
    // Returns the final content, and calls onCachedContent at most once, before any network call,
    // when at least one cache holds data.
    internal suspend fun load(onCachedContent: (ProfileContent) -> Unit): ProfileContent {
        val cachedMe = readMeCache()
        val cachedCollections = readCollectionsCache()
        // The early emission is always marked stale, because nothing in it has been checked
        // against the server yet.
        if (cachedMe != null || cachedCollections != null) {
            onCachedContent(
                ProfileContent(
                    me = cachedMe?.snapshot,
                    collections = cachedCollections?.snapshot,
                    verifiedAtEpochSeconds = combinedVerifiedAt(cachedMe, cachedCollections),
                    isStale = true,
                )
            )
        }

        // The three fetches run one after another; any that fail come back as null instead of
        // throwing, so a partial refresh still gives a result.
        val freshMe = fetchMeAfterMutation()
        val freshCollections = fetchCollectionsAfterMutation()
        val freshPlan = fetchPlan()
        // One timestamp is shared by both cache writes and the returned content, so me and
        // collections written together report the same verification time.
        val verifiedAt = nowEpochSeconds()
        freshMe?.let { writeMeCache(it, verifiedAt) }
        freshCollections?.let { writeCollectionsCache(it, verifiedAt) }

        // Example: if me is fetched but collections fails, profileAvailable is true and
        // repositoryStale is true, so the cached collections are shown beside the fresh me.
        val profileAvailable = freshMe != null || freshCollections != null
        val repositoryStale = freshMe == null || freshCollections == null
        val displayedMe = freshMe ?: cachedMe?.snapshot
        val displayedCollections = freshCollections ?: cachedCollections?.snapshot
        // When nothing fresh arrived, the time falls back to the older of the two cached stamps,
        // so the shown age is never newer than its oldest part.
        val displayedVerifiedAt = when {
            profileAvailable -> verifiedAt
            else -> combinedVerifiedAt(cachedMe, cachedCollections)
        }
        return ProfileContent(
            me = displayedMe,
            collections = displayedCollections,
            verifiedAtEpochSeconds = displayedVerifiedAt,
            isStale = repositoryStale,
            loadError = when {
                // A full failure is reported only when neither fresh nor cached data exists; any
                // missing fresh part with something to show gives the partial-refresh message
                // instead.
                displayedMe == null && displayedCollections == null -> strings.get(R.string.profile_load_failed)
                repositoryStale -> strings.get(R.string.profile_refresh_partial)
                else -> null
            },
            planSnapshot = freshPlan,
        )
    }

    // Requires an editable profile and a valid draft; the server call must succeed before anything
    // is cached, so a throwing addChild leaves both caches untouched.
    internal suspend fun addChild(
        name: String,
        birthDate: LocalDate,
        content: ProfileContent,
    ): ProfileContent {
        val (me, collections) = requireMutableProfile(content)
        val draft = validatedDraft(name, birthDate)
        val childId = api.addChild(draft)
        val child = Child(
            id = childId,
            displayName = draft.displayName,
            birthDate = draft.birthDate,
            familyId = collections.familyId,
        )
        // distinctBy keeps a single entry when the id returned by the server is already in the
        // list.
        val optimisticChildren = (collections.children + child).distinctBy(Child::id)
        val optimisticMe = me.copy(children = optimisticChildren)
        val optimisticCollections = collections.copy(
            collections = collections.collections.map { collection ->
                val availableChildren = (collection.availableChildren + child).distinctBy(Child::id)
                // Only the default collection, or one without an id, adds the new child to its
                // coverage; every collection lists the child as available.
                val coverage = if (collection.isDefault || collection.id == null) {
                    (collection.children + child).distinctBy(Child::id)
                } else {
                    collection.children
                }
                collection.copy(children = coverage, availableChildren = availableChildren)
            },
            children = optimisticChildren,
        )
        // The server data counts as confirmed if any collection both covers and offers the child,
        // or if the top-level children list contains it.
        return reconcileChildMutation(
            optimisticMe = optimisticMe,
            optimisticCollections = optimisticCollections,
            planSnapshot = content.planSnapshot,
            confirmationPredicate = { collectionsSnapshot ->
                collectionsSnapshot.collections.any { collection ->
                    collection.children.any { it.id == childId } &&
                        collection.availableChildren.any { it.id == childId }
                } || collectionsSnapshot.children.any { it.id == childId }
            },
        )
    }

    // Rejects ids missing from the current collections before validating the input or calling the
    // server.
    internal suspend fun updateChild(
        childId: String,
        name: String,
        birthDate: LocalDate,
        content: ProfileContent,
    ): ProfileContent {
        val (me, collections) = requireMutableProfile(content)
        if (collections.children.none { it.id == childId }) {
            error(strings.get(R.string.profile_person_unavailable))
        }
        val draft = validatedDraft(name, birthDate)
        api.updateChild(childId, draft)

        fun updatedChild(child: Child): Child {
            return if (child.id == childId) {
                child.copy(
                    displayName = draft.displayName,
                    birthDate = draft.birthDate,
                )
            } else {
                child
            }
        }
        // The account's children list is rebuilt from the collections' children, not from
        // me.children, so both snapshots leave here with the same list.
        val optimisticMe = me.copy(children = collections.children.map(::updatedChild))
        val optimisticCollections = collections.copy(
            children = collections.children.map(::updatedChild),
            collections = collections.collections.map { collection ->
                collection.copy(
                    children = collection.children.map(::updatedChild),
                    availableChildren = collection.availableChildren.map(::updatedChild),
                )
            },
        )
        // Confirmation needs the id together with the exact trimmed name and birth date, so a
        // refetch that still shows the old values counts as unconfirmed.
        return reconcileChildMutation(
            optimisticMe = optimisticMe,
            optimisticCollections = optimisticCollections,
            planSnapshot = content.planSnapshot,
            confirmationPredicate = { collectionsSnapshot ->
                (
                    collectionsSnapshot.collections.any { collection ->
                        collection.children.any { child ->
                            child.id == childId &&
                                child.displayName == draft.displayName &&
                                child.birthDate == draft.birthDate
                        }
                    } ||
                        collectionsSnapshot.children.any { child ->
                            child.id == childId &&
                                child.displayName == draft.displayName &&
                                child.birthDate == draft.birthDate
                        }
                )
            },
        )
    }

    // The child is removed from the top-level list and from every collection's covered and
    // available lists; confirmation needs the id to be absent from all of them.
    internal suspend fun deleteChild(childId: String, content: ProfileContent): ProfileContent {
        val (me, collections) = requireMutableProfile(content)
        if (collections.children.none { it.id == childId }) {
            error(strings.get(R.string.profile_person_unavailable))
        }
        api.deleteChild(childId)
        return reconcileChildMutation(
            optimisticMe = me.copy(children = collections.children.filterNot { it.id == childId }),
            optimisticCollections = collections.copy(
                children = collections.children.filterNot { it.id == childId },
                collections = collections.collections.map { collection ->
                    collection.copy(
                        children = collection.children.filterNot { it.id == childId },
                        availableChildren = collection.availableChildren.filterNot { it.id == childId },
                    )
                },
            ),
            planSnapshot = content.planSnapshot,
            confirmationPredicate = { collectionsSnapshot ->
                collectionsSnapshot.collections.none { collection ->
                    collection.children.any { it.id == childId } ||
                        collection.availableChildren.any { it.id == childId }
                } &&
                    collectionsSnapshot.children.none { it.id == childId }
            },
        )
    }

    // The length check runs on the trimmed name: "  Ann  " passes as "Ann", while a name of only
    // spaces fails.
    internal suspend fun updateDisplayName(name: String, content: ProfileContent): ProfileContent {
        val displayName = name.trim()
        if (displayName.isEmpty() || displayName.length > 80) {
            error(strings.get(R.string.profile_name_length))
        }
        // The name returned by the server is stored, not the local input; the server call is made
        // before content.me is checked.
        val confirmedName = api.updateDisplayName(displayName)
        val me = content.me
        if (me == null) {
            error(strings.get(R.string.profile_account_unavailable))
        }
        val updatedMe = me.copy(user = me.user.copy(displayName = confirmedName))
        // Only the me cache is rewritten here; collections and the plan are passed through
        // unchanged, and any notice is cleared.
        writeMeCache(updatedMe, nowEpochSeconds())
        return content.copy(me = updatedMe, notice = null)
    }

    // Returns the Instant given by the server; every non-cancellation failure is wrapped in
    // AccountDeletionException.
    internal suspend fun deleteAccount(): Instant {
        return try {
            api.requestAccountDeletion()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: MobileApiException.Api) {
            // Only the FAMILY_HAS_MEMBERS code passes the server's own message to the user; every
            // other API error gets the generic text.
            val message = if (error.code == MobileApiErrorCode.FAMILY_HAS_MEMBERS) {
                error.userMessage
            } else {
                strings.get(R.string.profile_delete_failed)
            }
            throw AccountDeletionException(message, error)
        } catch (error: Exception) {
            throw AccountDeletionException(strings.get(R.string.profile_delete_failed), error)
        }
    }

    // Writes the optimistic state before refetching, so the cache holds the change even if the
    // refetch fails or is cancelled.
    private suspend fun reconcileChildMutation(
        optimisticMe: MeSnapshot,
        optimisticCollections: CollectionsSnapshot,
        planSnapshot: PlanSnapshot?,
        confirmationPredicate: (CollectionsSnapshot) -> Boolean,
    ): ProfileContent {
        val optimisticVerifiedAt = nowEpochSeconds()
        writeMeCache(optimisticMe, optimisticVerifiedAt)
        writeCollectionsCache(optimisticCollections, optimisticVerifiedAt)

        val confirmedMe = fetchMeAfterMutation()
        val confirmedCollections = fetchCollectionsAfterMutation()
        // A failed collections fetch gives null, which is never equal to true, so it counts as
        // unconfirmed.
        val confirmed = confirmedCollections?.let(confirmationPredicate) == true
        val fullyConfirmed = confirmed && confirmedMe != null
        // Fresh me is used only when collections confirmed the change; example: me fetched but
        // predicate false shows optimisticMe and sets the verify notice.
        val displayedMe = confirmedMe.takeIf { confirmed } ?: optimisticMe
        val displayedCollections = confirmedCollections.takeIf { confirmed } ?: optimisticCollections
        // The second write stamps whichever state is shown, so the cache ends up matching the
        // returned content.
        val verifiedAt = nowEpochSeconds()
        writeMeCache(displayedMe, verifiedAt)
        writeCollectionsCache(displayedCollections, verifiedAt)
        return ProfileContent(
            me = displayedMe,
            collections = displayedCollections,
            verifiedAtEpochSeconds = verifiedAt,
            isStale = !fullyConfirmed,
            loadError = null,
            notice = if (fullyConfirmed) null else strings.get(R.string.profile_change_saved_verify),
            planSnapshot = planSnapshot,
        )
    }

    // Checks run in order: a missing account, then missing collections, then no edit rights, and
    // each throws with its own message.
    private fun requireMutableProfile(content: ProfileContent): Pair<MeSnapshot, CollectionsSnapshot> {
        val me = content.me ?: error(strings.get(R.string.profile_account_unavailable))
        val collections = content.collections ?: error(strings.get(R.string.profile_unavailable))
        if (!collections.canEdit) {
            error(strings.get(R.string.profile_no_permission_people))
        }
        return me to collections
    }

    // Names are trimmed and must be 1 to 80 characters long.
    private fun validatedDraft(name: String, birthDate: LocalDate): NewChildDraft {
        val displayName = name.trim()
        if (displayName.isEmpty() || displayName.length > 80) {
            error(strings.get(R.string.profile_name_length))
        }
        // isAfter lets a birth date equal to today pass; only later dates are rejected.
        if (birthDate.isAfter(today())) {
            error(strings.get(R.string.profile_birthday_future))
        }
        return NewChildDraft(displayName = displayName, birthDate = birthDate)
    }

    // Catching Exception would also catch cancellation, so it is rethrown first to keep the
    // calling coroutine cancellable.
    private suspend fun fetchMeAfterMutation(): MeSnapshot? {
        return try {
            api.fetchMe()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (_: Exception) {
            null
        }
    }

    private suspend fun fetchCollectionsAfterMutation(): CollectionsSnapshot? {
        return try {
            api.fetchCollections()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (_: Exception) {
            null
        }
    }

    // The plan limits store is updated only after a successful fetch; a failure leaves it as it
    // was.
    private suspend fun fetchPlan(): PlanSnapshot? {
        return try {
            api.fetchPlan(null).also { planLimits?.remember(it.familyPlan) }
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (_: Exception) {
            null
        }
    }

    // An unreadable cache is treated the same as an empty one, so load just skips the early
    // emission.
    private suspend fun readMeCache(): CachedMeSnapshot? {
        return try {
            meCache.read()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (_: Exception) {
            null
        }
    }

    private suspend fun readCollectionsCache(): CachedCollectionsSnapshot? {
        return try {
            collectionsCache.read()
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (_: Exception) {
            null
        }
    }

    // A failed write is swallowed, so callers keep their in-memory result even when nothing was
    // stored.
    private suspend fun writeMeCache(snapshot: MeSnapshot, verifiedAtEpochSeconds: Long) {
        try {
            meCache.write(
                CachedMeSnapshot(
                    snapshot = snapshot,
                    verifiedAtEpochSeconds = verifiedAtEpochSeconds,
                )
            )
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (_: Exception) {
            // Cache write failures are ignored.
        }
    }

    private suspend fun writeCollectionsCache(
        snapshot: CollectionsSnapshot,
        verifiedAtEpochSeconds: Long,
    ) {
        try {
            collectionsCache.write(
                CachedCollectionsSnapshot(
                    snapshot = snapshot,
                    verifiedAtEpochSeconds = verifiedAtEpochSeconds,
                )
            )
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (_: Exception) {
            // Cache write failures are ignored.
        }
    }

    private companion object {
        /**
         * Returns the oldest stamp: 100 and 200 give 100, a single stamp is returned as is, and
         * null when neither snapshot exists.
         */
        fun combinedVerifiedAt(
            me: CachedMeSnapshot?,
            collections: CachedCollectionsSnapshot?,
        ): Long? {
            return listOfNotNull(me?.verifiedAtEpochSeconds, collections?.verifiedAtEpochSeconds).minOrNull()
        }
    }
}
