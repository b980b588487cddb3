/*
 * Keeps every argument of the album detail screen in fields and, when invoked as a composable,
 * calls AlbumDetailScreen with them, so this one object can run the screen again later.
 */
package com.bratano.android.features.albums

import androidx.compose.runtime.Composable

import com.bratano.android.features.sharing.SharingRepository
import androidx.compose.runtime.Updater

/**
 * classId picks a branch in invoke, but all three branches pass the same nine fields in the same
 * order, so each value produces the same call.
 */
class AlbumDetailScreenLambda0(
    @JvmField val repository: AlbumsRepository,
    @JvmField val sharingRepository: SharingRepository,
    @JvmField val content: AlbumsContent,
    @JvmField val albumId: String,
    @JvmField val albumName: String,
    @JvmField val canEdit: Boolean,
    @JvmField val onChange: (Any?) -> Unit,
    @JvmField val onBack: () -> Unit,
    @JvmField val onDelete: () -> Unit,
    @JvmField val changedFlags: Int,
    @JvmField val classId: Byte,
) {
    @Composable
    operator fun invoke() {
        // Any classId other than 0 or 1 falls to the else branch, which matches the other two, so
        // no value skips the screen.
        when (classId.toInt()) {
            0 -> {
                AlbumDetailScreen(
                    repository,
                    sharingRepository,
                    content,
                    albumId,
                    albumName,
                    canEdit,
                    onChange,
                    onBack,
                    onDelete,
                )
            }

            1 -> {
                AlbumDetailScreen(
                    repository,
                    sharingRepository,
                    content,
                    albumId,
                    albumName,
                    canEdit,
                    onChange,
                    onBack,
                    onDelete,
                )
            }

            else -> {
                AlbumDetailScreen(
                    repository,
                    sharingRepository,
                    content,
                    albumId,
                    albumName,
                    canEdit,
                    onChange,
                    onBack,
                    onDelete,
                )
            }
        }
    }
}
