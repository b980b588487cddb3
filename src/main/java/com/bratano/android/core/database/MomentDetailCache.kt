package com.bratano.android.core.database

interface MomentDetailCache {
   suspend fun clear()

   suspend fun readMomentDetail(momentId: String): CachedMomentDetail?

   suspend fun writeMomentDetail(momentId: String, detail: CachedMomentDetail)
}
