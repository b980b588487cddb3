package com.bratano.android.features.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.bratano.android.R
import com.bratano.android.features.moments.isSharingNow
import com.bratano.android.i18n.AndroidAppStrings
import java.time.LocalDate

// Button texts that read a state; classId selects which text.
class ProfileRowTextLambda(
    val classId: Byte,
    val state: MutableState<*>,
    val strings: AndroidAppStrings,
) {
    @Composable
    operator fun invoke() {
        when {
            classId == 0.toByte() -> {
                val value = state.value as LocalDate
                ProfileBirthdayValue(strings, value)
            }

            classId == 1.toByte() -> {
                Text(
                    strings.get(R.string.history_add_count, (state.value as Set<*>).size),
                )
            }

            classId == 2.toByte() -> {
                Text(
                    if (
                        state.value as Boolean
                    ) {
                        strings.get(
                            R.string.common_preparing,
                        )
                    } else {
                        strings.get(R.string.common_share)
                    },
                )
            }

            classId == 3.toByte() -> {
                Text(
                    if (
                        isSharingNow(state)
                    ) {
                        strings.get(
                            R.string.common_sharing,
                        )
                    } else {
                        strings.get(R.string.moment_show_everywhere)
                    },
                )
            }

            classId == 4.toByte() -> {
                Text(
                    if (
                        isSharingNow(state)
                    ) {
                        strings.get(
                            R.string.common_removing,
                        )
                    } else {
                        strings.get(R.string.common_remove)
                    },
                )
            }

            classId == 5.toByte() -> {
                Text(
                    if (
                        isSharingNow(state)
                    ) {
                        strings.get(
                            R.string.common_deleting,
                        )
                    } else {
                        strings.get(R.string.common_delete)
                    },
                )
            }

            else -> {
                Text(
                    if (
                        state.value as Boolean
                    ) {
                        strings.get(
                            R.string.common_sharing,
                        )
                    } else {
                        strings.get(R.string.common_share)
                    },
                )
            }
        }
    }
}
