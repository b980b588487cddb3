/*
 * Supplies the body for a row slot, typed as a function of RowScope, GapComposer and Int, that
 * draws a single Text. classId picks the wording and the type expected from state. For 0, state is
 * formatted as a LocalDate into the birthday string, and for 1 the label shows the size of a Set.
 * Branch 2 and the fallback switch on a Boolean, while 3 to 5 switch on isSharingNow(state). Each
 * branch first asks the composer whether to run and, if not, calls skipToGroupEnd instead of
 * emitting text. state is typed MutableState<*>, so a classId paired with the wrong value type
 * fails at the cast.
 */
package com.bratano.android.features.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.tracing.Trace
import coil3.decode.DecodeUtils
import com.bratano.android.R
import com.bratano.android.features.moments.isSharingNow
import com.bratano.android.i18n.AndroidAppStrings
import java.time.LocalDate

/**
 * The caller must match state to classId: LocalDate for 0, a Set for 1, and Boolean for 2 and for
 * any value outside 0 to 5, including negative bytes. Branches 3 to 5 pass the whole state to
 * isSharingNow.
 */
class ProfileRowTextLambda(
    val classId: Byte,
    val state: MutableState<*>,
    val strings: AndroidAppStrings,
) : (RowScope, GapComposer, Int) -> Unit {
    override fun invoke(
        scope: RowScope,
        composer: GapComposer,
        changed: Int,
    ) {
        // classId is tested from 0 upward, and every value not matched here falls through to the
        // else branch.
        when {
            classId == 0.toByte() -> {
                // When shouldExecute returns false, the composer is moved past this group with
                // skipToGroupEnd, so the Text keeps what it last showed instead of being drawn
                // again.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // A null or non-date value throws here, since the as cast does not allow null.
                    val value = state.value as LocalDate
                    // The date is formatted with strings through Trace.formatDate and passed as
                    // the single format argument of the birthday resource.
                    TextKt.Text_Nvy7gAk(
                        DecodeUtils.stringResource(
                            R.string.profile_birthday_value,
                            arrayOf<Any?>(Trace.formatDate(strings, value)),
                            composer,
                        ),
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            classId == 1.toByte() -> {
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Example: a Set holding three entries passes 3 to history_add_count, so the
                    // label carries that number. Only the size is used, not the entries.
                    TextKt.Text_Nvy7gAk(
                        strings.get(R.string.history_add_count, (state.value as Set<*>).size),
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            classId == 2.toByte() -> {
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Example: true shows the preparing text and false the share text. This is the
                    // same Boolean test as the fallback branch, but with a different label for
                    // true.
                    TextKt.Text_Nvy7gAk(
                        if (
                            state.value as Boolean
                        ) {
                            strings.get(
                                R.string.common_preparing,
                            )
                        } else {
                            strings.get(R.string.common_share)
                        },
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            classId == 3.toByte() -> {
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Branches 3, 4 and 5 use the same isSharingNow(state) test but different
                    // label pairs: sharing or show-everywhere, removing or remove, and deleting or
                    // delete.
                    TextKt.Text_Nvy7gAk(
                        if (
                            isSharingNow(state)
                        ) {
                            strings.get(
                                R.string.common_sharing,
                            )
                        } else {
                            strings.get(R.string.moment_show_everywhere)
                        },
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            classId == 4.toByte() -> {
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        if (
                            isSharingNow(state)
                        ) {
                            strings.get(
                                R.string.common_removing,
                            )
                        } else {
                            strings.get(R.string.common_remove)
                        },
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            classId == 5.toByte() -> {
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        if (
                            isSharingNow(state)
                        ) {
                            strings.get(
                                R.string.common_deleting,
                            )
                        } else {
                            strings.get(R.string.common_delete)
                        },
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // Fallback for every other classId. A true Boolean shows the sharing text and
                // false shows share, whereas branch 2 shows preparing for true.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    TextKt.Text_Nvy7gAk(
                        if (
                            state.value as Boolean
                        ) {
                            strings.get(
                                R.string.common_sharing,
                            )
                        } else {
                            strings.get(R.string.common_share)
                        },
                        null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
