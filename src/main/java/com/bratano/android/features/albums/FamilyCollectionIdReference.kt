package com.bratano.android.features.albums

import com.bratano.android.core.model.FamilyCollection
import kotlin.jvm.internal.PropertyReference1Impl

// The album list's item key: FamilyCollection::id.
object FamilyCollectionIdReference {
    /**
     * A receiver that is not a FamilyCollection, null included, throws ClassCastException.
     */
    fun get(receiver: Any?): Any? = (receiver as FamilyCollection).id
}
