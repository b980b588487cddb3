/*
 * Album creation scope: one moment by its id, or all moments.
 */
package com.bratano.android.features.addmemory

sealed interface AlbumCreationTarget {
    data class Moment(val momentId: String) : AlbumCreationTarget

    data object AllMoments : AlbumCreationTarget
}
