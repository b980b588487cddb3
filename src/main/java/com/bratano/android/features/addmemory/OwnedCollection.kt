/*
 * Holds a collection's id and its family id, which may be null.
 */
package com.bratano.android.features.addmemory

data class OwnedCollection(val id: String, val familyId: String?)
