/*
 * Stores the arguments of either a CatchUpPlayer call or a MomentMediaGrid call in generic slots
 * plus a flag and a number, and replays that call when invoked as a (GapComposer, Int) -> Unit
 * restart lambda. The two public constructors fill the same slots with different meanings, so the
 * slot-to-parameter mapping in invoke must mirror the constructor that set classId.
 */
package com.bratano.android.features.catchup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import com.bratano.android.core.network.AnalyticsService
import com.bratano.android.features.addmemory.AddMemoryErrorsKt
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.moments.MomentDetailRepository
import com.bratano.android.features.sharing.SharingRepository

// classId selects which of the merged composable calls runs.
class CatchUpPlayerLambda58 private constructor(
    val classId: Byte,
    val first: Any,
    val second: Any,
    val third: Any,
    val function: Function<*>,
    val fifth: Any,
    val sixth: Any,
    val flag: Boolean,
    val eighth: Any,
    val number: Int,
) : (GapComposer, Int) -> Unit {

    /**
     * Code 0: number holds the changed mask, and the analytics service lands in eighth.
     */
    constructor(
        request: CatchUpRequest,
        repository: CatchUpRepository,
        momentDetailRepository: MomentDetailRepository,
        onClose: () -> Unit,
        addMemoryRepository: AddMemoryRepository,
        sharingRepository: SharingRepository,
        flag: Boolean,
        analyticsService: AnalyticsService,
        changed: Int,
    ) : this(
        0, request, repository, momentDetailRepository, onClose, addMemoryRepository,
        sharingRepository, flag, analyticsService, changed
    )

    /**
     * Code 1: number holds the grid's own number and the changed parameter is dropped; the
     * callbacks fill function, fifth, sixth and eighth in order.
     */
    constructor(
        list: ArrayList<*>,
        number: Int,
        text: String,
        otherList: ArrayList<*>,
        flag: Boolean,
        firstCallback: Function1<*, *>,
        secondCallback: Function1<*, *>,
        pairCallback: Function2<*, *, *>,
        thirdCallback: Function1<*, *>,
        changed: Int,
    ) : this(
        1, list, text, otherList, firstCallback, secondCallback, pairCallback, flag, thirdCallback, number
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: GapComposer, recomposeFlags: Int) {
        when (classId.toInt()) {
            0 -> {
                // For example, changed 4 gives number or 1 = 5 before updateChangedFlags.
                val updateChangedFlags = Updater.updateChangedFlags(number or 1)
                ActivityResultContracts.PickVisualMedia.CatchUpPlayer(
                    first as CatchUpRequest, second as CatchUpRepository, third as MomentDetailRepository,
                    function as () -> Unit, fifth as AddMemoryRepository, sixth as SharingRepository, flag,
                    eighth as AnalyticsService, composer, updateChangedFlags
                )
            }
            else -> {
                // No mask was stored for this case, so only the low bit, 1, is passed.
                val updateChangedFlags = Updater.updateChangedFlags(1)
                // Here number goes in as the grid's second argument, not as flags.
                AddMemoryErrorsKt.MomentMediaGrid(
                    first as ArrayList<*>, number, second as String, third as ArrayList<*>, flag,
                    function as Function1<*, *>, fifth as Function1<*, *>, sixth as Function2<*, *, *>,
                    eighth as Function1<*, *>, composer, updateChangedFlags
                )
            }
        }
    }
}
