package com.bratano.android.features.profile

import androidx.compose.runtime.GapComposer
import coil3.decode.DecodeUtils
import com.bratano.android.R
import com.bratano.android.core.model.Child
import io.sentry.`Breadcrumb$$ExternalSyntheticOutline0`
import kotlin.jvm.functions.Function2
import kotlin.math.DialogTitle

class ProfileDialogTitle(
    private val draft: Child?,
    private val classId: Byte,
) : Function2<GapComposer, Int, Any?> {

    override fun invoke(composer: GapComposer, intValue: Int): Any? {
        return when (classId.toInt()) {
            0 -> {
                if (!composer.shouldExecute((intValue and 1), ((intValue and 3) != 2))) {
                    composer.skipToGroupEnd()
                } else {
                    val s: String
                    if (draft == null) {
                        s = `Breadcrumb$$ExternalSyntheticOutline0`.m(
                            composer,
                            -796053940,
                            R.string.profile_add_person_title,
                            composer,
                            false,
                        );
                    } else {
                        composer.startReplaceGroup(-795951206)
                        s = DecodeUtils.stringResource(
                            R.string.profile_edit_person,
                            arrayOf(draft.displayName),
                            composer,
                        )
                        composer.end(false)
                    }
                    DialogTitle(s, null, composer, 0)
                }
                Unit
            }
        
            else -> {
                if (!composer.shouldExecute((intValue and 1), ((intValue and 3) != 2))) {
                    composer.skipToGroupEnd()
                } else {
                    DialogTitle(
                        DecodeUtils.stringResource(
                            R.string.profile_remove_person_title,
                            arrayOf(draft!!.displayName),
                            composer,
                        ),
                        null,
                        composer,
                        0,
                    )
                }
                Unit
            }
        }
    }
}
