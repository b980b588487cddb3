/*
 * A property reference to PhotoHistoryAsset.id. The get method casts its receiver, so a receiver
 * of any other type throws ClassCastException.
 */
package com.bratano.android.features.history

import kotlin.jvm.internal.PropertyReference1Impl

object PhotoHistoryAssetIdProperty : PropertyReference1Impl(PhotoHistoryAsset::class.java, "id", "getId()Ljava/lang/String;", 0) {
    override operator fun get(receiver: Any?): Any? {
        return (receiver as PhotoHistoryAsset).id
    }
}
