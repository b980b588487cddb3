package com.bratano.android.features.albums

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text_Nvy7gAk
import androidx.compose.material3.Typography
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.rememberComposableLambda

import coil3.decode.DecodeUtils

import com.bratano.android.R
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.i18n.AndroidAppStrings

class AlbumDetailScreenLambda62(
    @JvmField val strings: AndroidAppStrings,
    @JvmField val collection: FamilyCollection,
    @JvmField val classId: Byte,
) : (Any?, GapComposer, Int) -> Unit {
    override fun invoke(receiver: Any?, composer: GapComposer, changed: Int) {
        when (classId.toInt()) {
            0 -> {
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    AlbumDetailCard(
                        DecodeUtils.stringResource(R.string.album_overview, composer),
                        rememberComposableLambda(
                            -993213881,
                            AlbumDetailScreenLambda62(strings, collection, 2),
                            composer,
                        ),
                        composer,
                        48,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val text = strings.get(
                        if (collection.isOwnedByCurrentUser) {
                            R.string.album_people_privacy_own
                        } else {
                            R.string.album_people_privacy_shared
                        },
                    )
                    val bodyMedium = (composer.consume(LocalTypography) as Typography).bodyMedium
                    Text_Nvy7gAk(
                        text,
                        null,
                        (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        bodyMedium,
                        composer,
                        0,
                        0,
                        131066,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    AlbumDetailValue(
                        DecodeUtils.stringResource(R.string.permission_owner, composer),
                        albumOwnerLabel(strings, collection),
                        composer,
                        0,
                    )
                    AlbumDetailValue(
                        DecodeUtils.stringResource(R.string.album_your_permission, composer),
                        collectionPermissionLabel(strings, collection.permission),
                        composer,
                        0,
                    )
                    AlbumDetailValue(
                        DecodeUtils.stringResource(R.string.album_type, composer),
                        collectionTypeLabel(strings, collection.type),
                        composer,
                        0,
                    )
                    AlbumDetailValue(
                        DecodeUtils.stringResource(R.string.profile_people, composer),
                        collection.children.size.toString(),
                        composer,
                        0,
                    )
                    AlbumDetailValue(
                        DecodeUtils.stringResource(R.string.album_shared_with, composer),
                        collection.members.size.toString(),
                        composer,
                        0,
                    )
                    if (collection.isDefault) {
                        composer.startReplaceGroup(-995776397)
                        Text_Nvy7gAk(
                            DecodeUtils.stringResource(R.string.album_default, composer),
                            null,
                            0L,
                            0L,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            composer,
                            0,
                            0,
                            262142,
                        )
                    } else {
                        composer.startReplaceGroup(-804254949)
                    }
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
