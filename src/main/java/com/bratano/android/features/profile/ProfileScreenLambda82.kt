/*
 * Renders one of several composable slots, each taking a title string and a content lambda, with
 * classId choosing the slot. Cases 0, 1 and 3 emit a padded Column layout node directly through
 * the composer, then a SemiBold title Text and the content. The other cases hand text and content
 * to AlbumDetailCard, MomentEditSection or ProfileCard. invoke expects p1 to be the GapComposer
 * and p2 the Int changed flags. Node emission follows a fixed order: start the node, create or
 * reuse it, set its properties, then emit the children.
 */
package com.bratano.android.features.profile

import androidx.collection.`ObjectListKt$$ExternalSyntheticOutline0`
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

import com.bratano.android.features.albums.AlbumDetailCard
import com.bratano.android.features.auth.AuthScreensLambda
import com.bratano.android.features.moments.MomentEditSection
import com.bratano.android.features.support.LegalLinksLambda

// Titled column and card slots; classId selects which one is rendered.
internal class ProfileScreenLambda82(
    private val text: String,
    private val content: ComposableLambdaImpl,
    private val classId: Byte,
) : Function2<Any?, Any?, Any?> {
    // The extra flags are accepted and ignored.
    constructor(text: String, content: ComposableLambdaImpl, flags: Int, classId: Byte) : this(text, content, classId)

    /**
     * In cases 0, 1 and 3 both arguments are cast, so any other types throw ClassCastException
     * before anything is emitted. The delegating cases read only p1.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // These node setters and sentinels are read once up front and shared by the three cases
        // that build a Column node by hand.
        val setModifier = ComposeUiNode.Companion.SetModifier
        val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        val setCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        val constructor = LayoutNode.Constructor
        val empty = Composer.Companion.Empty
        val companion = Modifier.Companion
        when (this.classId.toInt()) {
            0 -> {
                val composer = p1 as GapComposer
                val intValue = p2 as Int
                // The second argument is (p2 and 3) != 2. With p2 = 2 it is false, the only case
                // in which the composer may skip this group; with p2 = 0 or 3 it is true. A skip
                // must still call skipToGroupEnd so the slot table stays aligned.
                if (!composer.shouldExecute(intValue and 1, intValue and 3 != 2)) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                // Outer padding is 16 dp here and in case 1, and 12 dp in case 3; children are
                // spaced 8 dp apart and start-aligned.
                val padding = OffsetKt.padding_3ABfNKs(companion, 16.0f)
                val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                    Arrangement.SpacedAligned(
                        8.0f,
                        true,
                        `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5),
                    ),
                    Alignment.Companion.Start,
                    composer,
                    0,
                )
                // Key hash, composition locals and the materialized modifier are captured before
                // the node is started, because they are set on the node right after it is created
                // or reused.
                val hashCode = composer.compositeKeyHashCode.hashCode()
                val currentCompositionLocalScope = composer.currentCompositionLocalScope()
                val materializeModifier = AbsoluteAlignment.materializeModifier(composer, padding)
                composer.startReusableNode()
                // On first composition the composer is inserting and builds a new LayoutNode from
                // LayoutNode.Constructor; on recomposition it reuses the node already in the slot
                // table.
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                // These setters run after startReusableNode and the create-or-use step because
                // Updater applies each value to the node just entered. reconcile_impl sits between
                // the key hash and the modifier, so the modifier is set last.
                Updater.set_impl(composer, columnMeasurePolicy, setMeasurePolicy)
                Updater.set_impl(composer, currentCompositionLocalScope, setCompositionLocals)
                Updater.set_impl(composer, hashCode, setCompositeKeyHash)
                Updater.reconcile_impl(composer)
                Updater.set_impl(composer, materializeModifier, setModifier)
                // The semantics lambda is created only when the slot holds Composer.Empty, that is
                // on first composition. The cached instance is reused afterwards, so the semantics
                // modifier does not change between recompositions.
                var remembered = composer.rememberedValue()
                if (remembered === empty) {
                    remembered = LegalLinksLambda(17)
                    composer.updateRememberedValue(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val semantics = SemanticsModifierKt.semantics(
                    companion,
                    false,
                    remembered as Function1<SemanticsPropertyReceiver, Unit>,
                )
                // The title style is read from LocalTypography during composition, so it follows
                // the Typography provided above this point; the title is drawn SemiBold over
                // titleMedium.
                val titleMedium: TextStyle = (composer.consume(TypographyKt.LocalTypography) as Typography).titleMedium
                TextKt.Text_Nvy7gAk(
                    this.text,
                    semantics,
                    0L,
                    0L,
                    FontWeight.SemiBold,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    titleMedium,
                    composer,
                    1572864,
                    0,
                    131004,
                )
                `ObjectListKt$$ExternalSyntheticOutline0`.m(0, composer, this.content, true)
            }
            // Same layout as case 0, except the title gets its own remembered semantics lambda and
            // the content is invoked directly in ColumnScopeInstance.
            1 -> {
                val composer = p1 as GapComposer
                val intValue = p2 as Int
                if (!composer.shouldExecute(intValue and 1, intValue and 3 != 2)) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                val padding = OffsetKt.padding_3ABfNKs(companion, 16.0f)
                val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                    Arrangement.SpacedAligned(
                        8.0f,
                        true,
                        `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5),
                    ),
                    Alignment.Companion.Start,
                    composer,
                    0,
                )
                val hashCode = composer.compositeKeyHashCode.hashCode()
                val currentCompositionLocalScope = composer.currentCompositionLocalScope()
                val materializeModifier = AbsoluteAlignment.materializeModifier(composer, padding)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, columnMeasurePolicy, setMeasurePolicy)
                Updater.set_impl(composer, currentCompositionLocalScope, setCompositionLocals)
                Updater.set_impl(composer, hashCode, setCompositeKeyHash)
                Updater.reconcile_impl(composer)
                Updater.set_impl(composer, materializeModifier, setModifier)
                var remembered = composer.rememberedValue()
                if (remembered === empty) {
                    remembered = AuthScreensLambda(11)
                    composer.updateRememberedValue(remembered)
                }
                @Suppress("UNCHECKED_CAST")
                val semantics = SemanticsModifierKt.semantics(
                    companion,
                    false,
                    remembered as Function1<SemanticsPropertyReceiver, Unit>,
                )
                val titleMedium: TextStyle = (composer.consume(TypographyKt.LocalTypography) as Typography).titleMedium
                TextKt.Text_Nvy7gAk(
                    this.text,
                    semantics,
                    0L,
                    0L,
                    FontWeight.SemiBold,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    titleMedium,
                    composer,
                    1572864,
                    0,
                    131004,
                )
                // The content runs inside the node's Column scope, and end(true) then closes the
                // node opened by startReusableNode; without it the node group would be left
                // unbalanced.
                this.content.invoke(ColumnScopeInstance, composer, 6)
                composer.end(true)
            }
            // The delegating cases ignore p2 and pass freshly computed changed flags, together
            // with text and content, to the target composable.
            2 -> {
                AlbumDetailCard(
                    this.text,
                    this.content,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(49),
                )
            }
            // Smaller variant: 12 dp padding, titleSmall, and null in place of a semantics
            // modifier on the title.
            3 -> {
                val composer = p1 as GapComposer
                val intValue = p2 as Int
                if (!composer.shouldExecute(intValue and 1, intValue and 3 != 2)) {
                    composer.skipToGroupEnd()
                    return Unit
                }
                val padding = OffsetKt.padding_3ABfNKs(companion, 12.0f)
                val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                    Arrangement.SpacedAligned(
                        8.0f,
                        true,
                        `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5),
                    ),
                    Alignment.Companion.Start,
                    composer,
                    0,
                )
                val hashCode = composer.compositeKeyHashCode.hashCode()
                val currentCompositionLocalScope = composer.currentCompositionLocalScope()
                val materializeModifier = AbsoluteAlignment.materializeModifier(composer, padding)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, columnMeasurePolicy, setMeasurePolicy)
                Updater.set_impl(composer, currentCompositionLocalScope, setCompositionLocals)
                Updater.set_impl(composer, hashCode, setCompositeKeyHash)
                Updater.reconcile_impl(composer)
                Updater.set_impl(composer, materializeModifier, setModifier)
                val titleSmall: TextStyle = (composer.consume(TypographyKt.LocalTypography) as Typography).titleSmall
                TextKt.Text_Nvy7gAk(
                    this.text,
                    null,
                    0L,
                    0L,
                    FontWeight.SemiBold,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    titleSmall,
                    composer,
                    1572864,
                    0,
                    131006,
                )
                `ObjectListKt$$ExternalSyntheticOutline0`.m(0, composer, this.content, true)
            }
            4 -> {
                MomentEditSection(
                    this.text,
                    this.content,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(49),
                )
            }
            else -> {
                // Any classId outside 0 to 4 falls through to ProfileCard.
                ProfileCard(
                    this.text,
                    this.content,
                    p1 as GapComposer,
                    Updater.updateChangedFlags(49),
                )
            }
        }
        // The rendering branches and the skip path all return Unit to satisfy the Function2 return
        // type.
        return Unit
    }
}
