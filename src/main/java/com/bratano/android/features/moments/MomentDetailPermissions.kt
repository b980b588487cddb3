package com.bratano.android.features.moments

import com.bratano.android.core.model.CollectionPermission
import com.bratano.android.core.model.CollectionsSnapshot
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.model.MomentDetail

/** The Moment can be edited when it sits in an album where the current user is more than a viewer. */
fun canEditMoment(detail: MomentDetail?, collections: CollectionsSnapshot?): Boolean =
    detail != null && collections != null && collections.collections.any { collection ->
        collection.id in detail.collectionIds && collection.permission != CollectionPermission.VIEWER
    }

/** A Moment of an album someone else owns can be copied into the current user's own albums. */
fun canCopyMoment(detail: MomentDetail?, collections: CollectionsSnapshot?): Boolean =
    detail != null && collections != null && collections.collections.any { collection ->
        collection.id in detail.collectionIds && !collection.isOwnedByCurrentUser
    }

/** The albums a Moment can be copied to: the current user's own. */
fun copyTargetCollections(collections: CollectionsSnapshot?): List<FamilyCollection> =
    collections?.collections.orEmpty().filter { collection -> collection.isOwnedByCurrentUser }
