/*
 * Bundles an AlbumsContent value with a collection ID string into one immutable data-class value.
 */
package com.bratano.android.features.albums

data class CreatedCollectionResult(
    val content: AlbumsContent,
    val collectionId: String
)
