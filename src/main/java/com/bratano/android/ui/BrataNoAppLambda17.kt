/*
 * Runs one of three composable bodies chosen by classId. The composer arrives as the first invoke
 * argument and, in branches 1 and 2, the change flags as the second. Branch 0 runs the app-open
 * effect with a native event collector and an analytics service. Branch 1 draws a centred column
 * holding the uppercase first letter of the profile name. The last branch draws a padded row with
 * an upload status icon followed by the upload title. The two layout branches emit their node by
 * hand: build a measure policy, capture the key hash, composition locals and modifier, create or
 * reuse the node, write those values, emit children, then close the node.
 */
package com.bratano.android.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Center
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.padding_VpY3zN4
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size_3ABfNKs
import androidx.compose.material3.CircularProgressIndicator_4lLiAd8
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text_Nvy7gAk
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.ViewCompositionStrategyDisposeOnDetachedFromWindowOrReleasedFromPoolLambda0
import androidx.compose.ui.text.font.FontWeight
import com.bratano.android.core.model.MeSnapshot
import com.bratano.android.core.network.AnalyticsService
import com.bratano.android.features.profile.profileDisplayName
import com.bratano.android.features.uploads.UploadChipState
import com.bratano.android.i18n.AndroidAppStrings
import io.sentry.android.core.NativeEventCollector
import java.util.Locale

// Several merged lambdas share this class; classId selects which body runs.
class BrataNoAppLambda17(val first: Any?, val second: Any?, val classId: Byte) : (Any?, Any?) -> Any? {

    /**
     * Builds the branch 0 variant from a collector and an analytics service, always selecting
     * classId 0.
     */
    constructor(collector: NativeEventCollector, service: AnalyticsService, i: Int) : this(collector, service, 0)

    override fun invoke(o: Any?, o1: Any?): Any? {
        // These node setters are fetched once and shared by both branches that emit a layout node.
        // Branch 0 leaves them unused.
        val setModifier = ComposeUiNode.SetModifier
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        val nodeConstructor = LayoutNode.Constructor
        when (classId.toInt()) {
            0 -> {
                val collector = first as NativeEventCollector
                val service = second as AnalyticsService
                val composer = o as GapComposer
                // Branch 0 ignores o1 and passes its own changed flags to AppOpenEffect.
                AppOpenEffect(collector, service, composer, Updater.updateChangedFlags(1))
                return Unit
            }
            1 -> {
                val strings = first as AndroidAppStrings
                val snapshot = second as MeSnapshot?
                val composer = o as GapComposer
                val changed = o1 as Int
                // When shouldExecute returns false, nothing is emitted and the composer skips to
                // the end of this group.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val horizontal = Alignment.CenterHorizontally
                    // The column centres its children on both axes.
                    val policy = columnMeasurePolicy(Center, horizontal, composer, 54)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val map = composer.currentCompositionLocalScope()
                    val modifier = AbsoluteAlignment.materializeModifier(composer, Modifier)
                    // startReusableNode must come before createNode or useNode. inserting is true
                    // on first composition, which creates a node. Later passes reuse the existing
                    // node.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    // Writes the measure policy, locals and key hash, reconciles, then sets the
                    // modifier. The row branch repeats this exact sequence, so edits should keep
                    // both in step.
                    Updater.set_impl(composer, policy, setMeasurePolicy)
                    Updater.set_impl(composer, map, setResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, modifier, setModifier)
                    // A null snapshot or user leaves both values null, and profileDisplayName then
                    // gets no name or email.
                    val displayName = snapshot?.user?.displayName
                    val email = snapshot?.user?.email
                    val name = profileDisplayName(strings, displayName, email)
                    // Takes one character and uppercases it with Locale.ROOT, so the result does
                    // not depend on the device language. For example, "erin" gives "E". An empty
                    // name falls back to "?".
                    val initial = name.firstOrNull()?.let { it.toString().uppercase(Locale.ROOT) } ?: "?"
                    // Colour and typography come from composition locals, so a theme change
                    // recomposes this text.
                    val onPrimary = composer.consume(LocalColorScheme).onPrimary
                    val titleLarge = composer.consume(LocalTypography).titleLarge
                    Text_Nvy7gAk(
                        initial, null, onPrimary, 0L, FontWeight.SemiBold, 0L, null, 0L, 0, false, 0, 0,
                        titleLarge, composer, 1572864, 0, 131002,
                    )
                    // Passing true closes the node opened by startReusableNode.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val state = first as UploadChipState
                val strings = second as AndroidAppStrings
                val composer = o as GapComposer
                val changed = o1 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Applies padding of 16 and 12 around the row's content before the modifier is
                    // materialized.
                    val modifier = padding_VpY3zN4(Modifier, 16.0f, 12.0f)
                    val vertical = Alignment.CenterVertically
                    val policy = rowMeasurePolicy(
                        Arrangement.SpacedAligned(8.0f, true, ViewCompositionStrategyDisposeOnDetachedFromWindowOrReleasedFromPoolLambda0(5)),
                        vertical, composer, 48,
                    )
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val map = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, policy, setMeasurePolicy)
                    Updater.set_impl(composer, map, setResolvedCompositionLocals)
                    Updater.set_impl(composer, hashCode, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, setModifier)
                    // Each state opens its own replace group with a distinct key. Switching state
                    // therefore replaces the icon content instead of updating it in place.
                    when (state) {
                        is UploadChipState.Working -> {
                            composer.startReplaceGroup(-1458760150)
                            // Working shows a small white spinner of size 16 with a stroke of 2.
                            CircularProgressIndicator_4lLiAd8(
                                size_3ABfNKs(Modifier, 16.0f), Color.White, 2.0f, 0L, 0, 0.0f, composer, 438, 56,
                            )
                            composer.end(false)
                        }
                        is UploadChipState.Failed -> {
                            composer.startReplaceGroup(-1016880451)
                            Text_Nvy7gAk(
                                "!", null, 0L, 0L, FontWeight.Bold, 0L, null, 0L, 0, false, 0, 0, null,
                                composer, 1572870, 0, 262078,
                            )
                            composer.end(false)
                        }
                        is UploadChipState.Finished -> {
                            composer.startReplaceGroup(-1016877539)
                            Text_Nvy7gAk(
                                "\u2713", null, 0L, 0L, FontWeight.Bold, 0L, null, 0L, 0, false, 0, 0,
                                null, composer, 1572870, 0, 262078,
                            )
                            composer.end(false)
                        }
                        // WaitingForNetwork emits an empty group, so only the title appears in the
                        // row.
                        UploadChipState.WaitingForNetwork -> {
                            composer.startReplaceGroup(-1016874470)
                            composer.end(false)
                        }
                        else -> {
                            composer.startReplaceGroup(-1016889859)
                            composer.end(false)
                            // An unlisted subtype closes its group before throwing, so the
                            // composer's group structure stays balanced when the exception is
                            // raised.
                            throw NoWhenBranchMatchedException()
                        }
                    }
                    // The title is emitted for every handled state after the icon, in labelLarge
                    // style, with text supplied by the state itself.
                    Text_Nvy7gAk(
                        state.title(strings), null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0,
                        composer.consume(LocalTypography).labelLarge, composer, 0,
                        24960, 110590,
                    )
                    // Closes the row node. The skipped path below emits nothing.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
