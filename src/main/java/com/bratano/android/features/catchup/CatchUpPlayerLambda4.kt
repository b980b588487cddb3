package com.bratano.android.features.catchup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.sharing.SharingRepository

class CatchUpPlayerLambda4(
    val state: CatchUpPlayerState,
    val text: String,
    val number: Int,
    val content: Function3<*, *, *, *>,
    val momentDetailRepository: MomentDetailRepository,
    val addMemoryRepository: AddMemoryRepository,
    val sharingRepository: SharingRepository,
    val flag: Boolean,
    val firstAction: () -> Unit,
    val secondAction: () -> Unit,
    val changed: Int,
    defaults: Int,
) : (GapComposer, Int) -> Unit {
    // Only the low 16 bits of the defaults mask are kept.
    val defaults: Short = defaults.toShort()

    override fun invoke(composer: GapComposer, recomposeFlags: Int) {
        val updateChangedFlags = Updater.updateChangedFlags(changed or 1)
        ActivityResultContracts.PickVisualMedia.CatchUpPlayerDialog(
            state, text, number, content, momentDetailRepository, addMemoryRepository, sharingRepository,
            flag, firstAction, secondAction, composer, updateChangedFlags, defaults.toInt()
        )
    }
}
