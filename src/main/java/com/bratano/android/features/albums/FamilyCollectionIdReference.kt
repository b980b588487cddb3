package com.bratano.android.features.albums

import com.bratano.android.core.model.FamilyCollection

import kotlin.jvm.internal.PropertyReference1Impl

object FamilyCollectionIdReference : PropertyReference1Impl(FamilyCollection::class.java, "id", "getId()Ljava/lang/String;") {
    override fun get(receiver: Any?): Any? = (receiver as FamilyCollection).id
}
