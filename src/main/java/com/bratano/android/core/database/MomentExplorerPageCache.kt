package com.bratano.android.core.database

import com.bratano.android.core.model.MomentExplorerFilters

interface MomentExplorerPageCache {
   suspend fun clear()

   suspend fun read(collectionId: String, filters: MomentExplorerFilters): CachedMomentExplorerPage?

   suspend fun write(collectionId: String, filters: MomentExplorerFilters, page: CachedMomentExplorerPage)
}
