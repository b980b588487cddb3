package com.bratano.android.features.sharing

import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.internal.Expect_jvmKt

import com.bratano.android.features.places.`PlaceDetailScreenKt$$ExternalSyntheticLambda23`
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.ui.PageTopBarKt

import kotlinx.coroutines.CoroutineScope

class SharedLinksPageContent(
    val refreshing: MutableState<Boolean>,
    val refreshCounter: ParcelableSnapshotMutableIntState,
    val links: ArrayList<Any?>,
    val isOwner: Boolean,
    val scope: CoroutineScope,
    val repository: SharingRepository,
    val strings: AndroidAppStrings,
    val endedLinks: ArrayList<Any?>,
    val errorMessage: MutableState<Any?>,
    val allLinks: MutableState<Any?>,
    val headerActionState: MutableState<Any?>,
    val rowActionState: MutableState<Any?>
) : Function3<PaddingValues, GapComposer, Int, Unit> {
    override fun invoke(paddingValues: PaddingValues, composer: GapComposer, changed: Int) {
        var flags = changed
        // Compose change tracking for the padding parameter.
        if ((changed and 6) == 0) {
            flags = flags or if (composer.changed(paddingValues)) 4 else 2
        }
        if (!composer.shouldExecute(flags and 1, (flags and 19) != 18)) {
            composer.skipToGroupEnd()
            return
        }
        val pullRefreshState = refreshing.value
        var it = composer.rememberedValue()
        if (it == Composer.Empty) {
            it = `SharedLinksScreenKt$SharedLinksScreen$3$1$1`(refreshCounter, 0.toByte())
            composer.updateRememberedValue(it)
        }
        PageTopBarKt.PullToRefreshPage(
            3120,
            composer,
            Expect_jvmKt.rememberComposableLambda(
                -1746936493,
                `PlaceDetailScreenKt$$ExternalSyntheticLambda23`(
                    errorMessage, refreshing, allLinks, headerActionState, rowActionState, repository,
                    strings, links, endedLinks, scope, isOwner
                ),
                composer,
            ),
            OffsetKt.padding(SizeKt.FillWholeMaxSize, paddingValues),
            it as Function0<Unit>,
            pullRefreshState,
        )
        return Unit
    }
}
