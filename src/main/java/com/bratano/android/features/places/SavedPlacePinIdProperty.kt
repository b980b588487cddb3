/*
 * A property reference to SavedPlacePin.id. get casts its receiver, so a null or non-SavedPlacePin
 * receiver makes the cast throw.
 */
package com.bratano.android.features.places

import com.bratano.android.core.model.SavedPlacePin

import kotlin.jvm.internal.PropertyReference1Impl

object SavedPlacePinIdProperty : PropertyReference1Impl(SavedPlacePin::class.java, "id", "getId()Ljava/lang/String;", 0) {

    override fun get(receiver: Any?): Any? {
        return (receiver as SavedPlacePin).id
    }
}
