package com.bratano.android.features.albums

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.`DateInputKt$$ExternalSyntheticLambda4`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.ui.Modifier

import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.features.catchup.CatchUpRepository
import com.bratano.android.features.map.MapHomeSyntheticLambda109
import com.bratano.android.features.moments.MomentDetailRepository

class AlbumsScreenSyntheticLambda7(
    val catchUpRepository: CatchUpRepository?,
    val momentDetailRepository: MomentDetailRepository?,
    val contentState: MutableState<AlbumsContent>,
    val canCreateState: MutableState<Boolean>,
    val createNameState: MutableState<String>,
    val createErrorState: MutableState<String?>,
    val retryKeyState: ParcelableSnapshotMutableIntState,
    val apiErrorState: MutableState<String?>,
    val watchNewErrorState: MutableState<String?>,
) : Function3<PaddingValues, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(values: PaddingValues, composer: Composer, bits: Int) {
        var intValue = bits
        if ((intValue and 6) == 0) {
            intValue = intValue or (if (composer.changed(values)) 4 else 2)
        }
        if (!composer.shouldExecute((intValue and 19) != 18, intValue and 1)) {
            composer.skipToGroupEnd()
            return
        }
        val content = contentState.value
        val canCreate = canCreateState.value
        val createName = createNameState.value
        var arg6 = composer.rememberedValue()
        if (arg6 === Composer.Empty) {
            arg6 = `DateInputKt$$ExternalSyntheticLambda4`(createNameState, 15)
            composer.updateRememberedValue(arg6)
        }
        val createError = createErrorState.value
        var arg8 = composer.rememberedValue()
        if (arg8 === Composer.Empty) {
            arg8 = `DateInputKt$$ExternalSyntheticLambda4`(createErrorState, 16)
            composer.updateRememberedValue(arg8)
        }
        var arg9 = composer.rememberedValue()
        if (arg9 === Composer.Empty) {
            arg9 = MapHomeSyntheticLambda109(retryKeyState, 1)
            composer.updateRememberedValue(arg9)
        }
        var arg10 = composer.rememberedValue()
        if (arg10 === Composer.Empty) {
            arg10 = `DateInputKt$$ExternalSyntheticLambda4`(apiErrorState, 17)
            composer.updateRememberedValue(arg10)
        }
        // Watching new moments is only offered when both repositories are available
        val onWatchNew: ((FamilyCollection) -> Unit)? = if (catchUpRepository != null && momentDetailRepository != null) {
            composer.startReplaceGroup(-1070642623)
            var arg14 = composer.rememberedValue()
            if (arg14 === Composer.Empty) {
                arg14 = `DateInputKt$$ExternalSyntheticLambda4`(watchNewErrorState, 18)
                composer.updateRememberedValue(arg14)
            }
            val function = arg14 as (FamilyCollection) -> Unit
            composer.endReplaceGroup()
            function
        } else {
            composer.startReplaceGroup(-1070471224)
            composer.endReplaceGroup()
            null
        }
        AlbumsBody(
            content,
            canCreate,
            createName,
            arg6 as (String) -> Unit,
            createError,
            arg8 as (String?) -> Unit,
            arg9 as () -> Unit,
            arg10 as (String?) -> Unit,
            onWatchNew,
            Modifier.fillMaxSize().padding(values),
            composer,
            14355464,
        )
    }
}
