package com.bratano.android.features.albums

import androidx.compose.material3.MenuKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import coil3.decode.DecodeUtils

import com.bratano.android.R
import com.bratano.android.features.auth.AuthCreateAlbumLambda
import com.bratano.android.features.auth.AuthSemanticsLambda
import com.bratano.android.features.map.MapHomeRefreshLambda
import com.bratano.android.ui.PageTopBarKt

class AlbumsTopBarActions(
    val showCreate: Boolean,
    val refreshing: MutableState<*>,
    val refreshTrigger: ParcelableSnapshotMutableIntState,
    val isBusy: MutableState<*>,
    val albumsContent: MutableState<*>,
    val createDialogOpen: MutableState<*>,
    val createName: MutableState<*>,
    val createPhoto: MutableState<*>,
    val createSaving: MutableState<*>,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        rowScope: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        val composer = composerArg as GapComposer
        val changed = changedArg as Int
        if (composer.shouldExecute(changed and 0x1, (changed and 0x11) != 16)) {
            val isRefreshing = refreshing.value as Boolean
            var onRefresh = composer.rememberedValue()
            val empty = Composer.Empty
            if (onRefresh === empty) {
                onRefresh = MapHomeRefreshLambda(refreshTrigger, 2.toByte())
                composer.updateRememberedValue(onRefresh)
            }
            val refreshLabel = DecodeUtils.stringResource(R.string.albums_refresh, composer)
            PageTopBarKt.PageRefreshAction(isRefreshing, onRefresh as Function0<Unit>, refreshLabel, !(isBusy.value as Boolean), composer, 48, 0)
            val contentDesc = DecodeUtils.stringResource(R.string.albums_create_a11y, composer)
            // Creating is only possible when the loaded snapshot allows editing and nothing else is running.
            val enabled = showCreate && (albumsContent.value as AlbumsContent?)?.snapshot?.canEdit == true && !(isBusy.value as Boolean)
            val descriptionChanged = composer.changed(contentDesc)
            var semanticsBlock = composer.rememberedValue()
            if (descriptionChanged || semanticsBlock === empty) {
                semanticsBlock = AuthSemanticsLambda(contentDesc, 7.toByte())
                composer.updateRememberedValue(semanticsBlock)
            }
            val modifier = SemanticsModifierKt.semantics(Modifier, false, semanticsBlock as Function1<SemanticsPropertyReceiver, Unit>)
            var onCreate = composer.rememberedValue()
            if (onCreate === empty) {
                onCreate = AuthCreateAlbumLambda(createDialogOpen, createName, createPhoto, createSaving, 1.toByte())
                composer.updateRememberedValue(onCreate)
            }
            MenuKt.TextButton(onCreate as Function0<Unit>, modifier, enabled, null, null, null, AlbumsScreenKt.createAlbumButtonContent, composer, 805306374, 504)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
