/*
 * Implements a two-argument function whose behaviour is fixed by classId, and every case reads or
 * writes the one MutableState it was built with. Case 1 does no drawing: it takes two IntRect
 * values, computes a pivot inside the second one and stores it in state as a TransformOrigin.
 * Every other case takes a composer and an Int of change flags, and emits one UI block: a text
 * button, an outlined text field, the settings screen, a dialog layout, a loading row or a
 * location icon. Most callbacks handed to these blocks are kept in the composition with
 * rememberedValue, so they are not rebuilt on each recomposition.
 */
package com.bratano.android.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.`DateInputKt$$ExternalSyntheticLambda4`
import androidx.compose.material3.IconKt
import androidx.compose.material3.MenuKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import androidx.compose.ui.semantics.SemanticsModifierKt
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.window.AndroidDialog_androidKt

import coil3.compose.`AsyncImagePainter$$ExternalSyntheticLambda0`
import coil3.decode.DecodeUtils

import com.bratano.android.R
import com.bratano.android.features.albums.albumsButtonLabel
import com.bratano.android.features.albums.albumsFieldLabel
import com.bratano.android.features.auth.AuthScreensLambda3
import com.bratano.android.features.map.CurrentLocationState
import com.bratano.android.features.map.familyMapButtonLabel
import com.bratano.android.features.map.MapHomeContent
import com.bratano.android.features.map.MapHomeScreenLambda95
import com.bratano.android.features.moments.momentGridButtonLabel
import com.bratano.android.features.places.safePlacesLabel
import com.bratano.android.features.profile.ProfileScreenLambda30
import com.bratano.android.features.profile.profileButtonLabel
import com.bratano.android.features.profile.profileFieldLabel
import com.bratano.android.features.settings.SettingsScreen
import com.bratano.android.features.sharing.shareLinkButtonLabel
import com.bratano.android.features.support.legalLinksButtonLabel

import io.sentry.`Breadcrumb$$ExternalSyntheticOutline0`
import io.sentry.DateUtils

/** Composable content blocks over a single [MutableState], selected by [classId]. */
class MomentDateFieldLambda6(
    val state: MutableState<Any?>,
    val classId: Byte,
) : (Any?, Any?) -> Unit {
  /**
   * Arguments must match the chosen case. Composable cases need a GapComposer and an Int, and case
   * 1 needs two IntRect values. Any other types throw a ClassCastException at the first cast.
   */
  override fun invoke(first: Any?, second: Any?) {
    // Composer.Empty is what rememberedValue returns for a slot that holds nothing yet, so
    // comparing with it detects the first composition of that slot.
    val empty = Composer.Empty
    when (classId.toInt()) {
      0 -> {
        val composer = first as GapComposer
        val changed = second as Int
        // The change flags go to shouldExecute, which gets bit 0 and whether the two low bits
        // differ from 2, where 2 means no parameter changed. When it returns false, skipToGroupEnd
        // keeps the output from the last composition.
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
          // The handler is rebuilt whenever the state instance differs from the one seen last
          // time, so it never closes over an older state object.
          val stateChanged = composer.changed(state)
          var onClick = composer.rememberedValue()
          if (stateChanged || onClick == empty) {
            onClick = BrataNoAppLambda21(state, 24)
            composer.updateRememberedValue(onClick)
          }
          MenuKt.TextButton(
              onClick as Function0<*>,
              null,
              false,
              null,
              null,
              null,
              datePickerButtonLabel,
              composer,
              805306368,
              510,
          )
        } else {
          // Skipping leaves the button and its remembered handler as they were.
          composer.skipToGroupEnd()
        }
      }
      1 -> {
        // Transform origin of the menu bounds, pointing towards the anchor bounds.
        val anchorBounds = first as IntRect
        // Parameter order is anchor first, menu second, and the pivot below is relative to the
        // menu rectangle.
        val menuBounds = second as IntRect
        val x = menuBounds.left
        val y = menuBounds.bottom
        val right = menuBounds.right
        val top = menuBounds.top
        val right2 = anchorBounds.right
        val top2 = anchorBounds.top
        val bottom = anchorBounds.bottom
        val left = anchorBounds.left
        // If the menu lies wholly left of the anchor, the pivot is its right edge (1). If it
        // starts at or past the anchor's right edge, the pivot is its left edge (0). Otherwise the
        // pivot is the middle of the horizontal overlap, as a fraction of menu width. Example:
        // menu 100..300 and anchor 150..250 overlap in 150..250, whose midpoint is (150+250)/2 =
        // 200. Then (200-100)/200 = 0.5. The midpoint uses integer division before the float
        // conversion, and a zero-width menu gives 0.
        val pivotFractionX =
            if (x < right2) {
                  if (right <= left) {
                    1f
                  } else if (menuBounds.width != 0) {
                    ((Math.max(left, x) + Math.min(anchorBounds.right, right)) / 2 - x).toFloat() /
                        menuBounds.width
                  } else {
                    0f
                  }
                } else {
                  0f
                }
        // Vertical logic mirrors the horizontal one. A menu whose top is at or below the anchor's
        // bottom pivots at its top (0), and a menu ending at or above the anchor's top pivots at
        // its bottom (1). Example: menu 400..600 and anchor 350..400 give 400 < 400 false, so 0.
        // With an overlap, menu 300..500 and anchor 350..450 give ((350+450)/2 - 300)/200 = 0.5. A
        // zero-height menu gives 0.
        val pivotFractionY =
            if (top < bottom) {
              if (y > top2) {
                if (menuBounds.height != 0) {
                  ((Math.max(top2, top) + Math.min(bottom, y)) / 2 - top).toFloat() /
                      menuBounds.height
                } else {
                  0f
                }
              } else {
                1f
              }
            } else {
              0f
            }
        val targetOrigin = TransformOrigin(pivotFractionX, pivotFractionY)
        // State must accept a TransformOrigin here. Writing it notifies whatever reads this state.
        state.value = targetOrigin
      }
      2 -> {
        val composer = first as GapComposer
        val changed = second as Int
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
          var semanticsProperties = composer.rememberedValue()
          // The semantics block captures nothing from this scope, so it is remembered once with no
          // key.
          if (semanticsProperties == empty) {
            semanticsProperties = `AsyncImagePainter$$ExternalSyntheticLambda0`(1)
            composer.updateRememberedValue(semanticsProperties)
          }
          // state.value must hold a two-argument composable function, which becomes the dialog's
          // content. Any other value throws at the cast.
          AndroidDialog_androidKt.DialogLayout(
              SemanticsModifierKt.semantics(
                  Modifier,
                  false,
                  semanticsProperties as Function1<*, *>,
              ),
              state.value as Function2<*, *, *>,
              composer,
              0,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
      3 -> {
        val composer = first as GapComposer
        val changed = second as Int
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
          // State must hold a non-null String here, or the cast fails.
          val value = state.value as String
          val stateChanged = composer.changed(state)
          var onValueChange = composer.rememberedValue()
          // As in case 0, a new state instance produces a new change handler.
          if (stateChanged || onValueChange == empty) {
            onValueChange = `DateInputKt$$ExternalSyntheticLambda4`(state, 11)
            composer.updateRememberedValue(onValueChange)
          }
          MenuKt.OutlinedTextField(
              value,
              onValueChange as Function1<*, *>,
              null,
              false,
              false,
              null,
              albumsFieldLabel,
              null,
              null,
              null,
              false,
              null,
              null,
              null,
              true,
              0,
              0,
              null,
              null,
              null,
              composer,
              1572864,
              12582912,
              0,
              8257468,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
      4 -> {
        val composer = first as GapComposer
        val changed = second as Int
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
          var onClick = composer.rememberedValue()
          // Remembered with no key: the handler keeps the state captured on first composition,
          // even if a different state object is passed later. The same holds for the other cases
          // below that check only for Composer.Empty.
          if (onClick == empty) {
            onClick = AuthScreensLambda3(state, 2)
            composer.updateRememberedValue(onClick)
          }
          MenuKt.TextButton(
              onClick as Function0<*>,
              null,
              false,
              null,
              null,
              null,
              albumsButtonLabel,
              composer,
              805306374,
              510,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
      5 -> {
        val composer = first as GapComposer
        val changed = second as Int
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
          var onBack = composer.rememberedValue()
          if (onBack == empty) {
            onBack = AuthScreensLambda3(state, 17)
            composer.updateRememberedValue(onBack)
          }
          // The settings screen receives the remembered handler as its back action.
          SettingsScreen(
              onBack as () -> Unit,
              composer,
              6,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
      6 -> {
        // Row with a small progress indicator and the "loading album" text.
        val composer = first as GapComposer
        val changed = second as Int
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
          // The row has 12 dp padding on every side, and its children are spaced 8 dp apart by the
          // arrangement below.
          val rowModifier = OffsetKt.padding_3ABfNKs(Modifier, 12f)
          val arrangement =
              Arrangement.SpacedAligned(
                  8f,
                  true,
                  `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`(5),
              )
          // Children are centred vertically in the row.
          val rowMeasurePolicy =
              RowKt.rowMeasurePolicy(
                  arrangement,
                  Alignment.CenterVertically,
                  composer,
                  48,
              )
          // These three values are read first and written into the node right after it is opened.
          val compositeKeyHashCode = composer.compositeKeyHashCode.hashCode()
          val currentCompositionLocalScope = composer.currentCompositionLocalScope()
          val materializeModifier = AbsoluteAlignment.materializeModifier(composer, rowModifier)
          // startReusableNode opens the node group. On first insertion createNode builds a new
          // LayoutNode, and otherwise useNode takes the existing one. The Updater writes that
          // follow apply to that node, so they must come after this step.
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(LayoutNode.Constructor)
          } else {
            composer.useNode()
          }
          Updater.set_impl(
              composer,
              rowMeasurePolicy,
              ComposeUiNode.Companion.SetMeasurePolicy,
          )
          Updater.set_impl(
              composer,
              currentCompositionLocalScope,
              ComposeUiNode.Companion.SetResolvedCompositionLocals,
          )
          Updater.set_impl(
              composer,
              compositeKeyHashCode,
              ComposeUiNode.Companion.SetCompositeKeyHash,
          )
          // reconcile_impl runs after the key hash is set and before the modifier is applied.
          Updater.reconcile_impl(composer)
          Updater.set_impl(
              composer,
              materializeModifier,
              ComposeUiNode.Companion.SetModifier,
          )
          // A 20 dp spinner is the first child of the row.
          ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(
              SizeKt.size_3ABfNKs(Modifier, 20f),
              0L,
              0f,
              0L,
              0,
              0f,
              composer,
              6,
              62,
          )
          // State must hold a MapHomeContent here. A null collection name is replaced by the
          // collection_default_name resource.
          var selectedCollectionName = (state.value as MapHomeContent).selectedCollectionName
          if (selectedCollectionName == null) {
            selectedCollectionName =
                `Breadcrumb$$ExternalSyntheticOutline0`.m(
                    composer,
                    -767598423,
                    R.string.collection_default_name,
                    composer,
                    false,
                )
          } else {
            // The non-null path opens and closes an empty replace group, so both paths leave a
            // group at this point.
            composer.startReplaceGroup(-767599477)
            composer.end(false)
          }
          // The loading text is the map_loading_album resource, formatted with the collection name
          // as its one argument.
          TextKt.Text_Nvy7gAk(
              DecodeUtils.stringResource(
                  R.string.map_loading_album,
                  arrayOf<Any?>(selectedCollectionName),
                  composer,
              ),
              null,
              0L,
              0L,
              null,
              0L,
              null,
              0L,
              0,
              false,
              0,
              0,
              null,
              composer,
              0,
              0,
              262142,
          )
          // end(true) closes the node opened by startReusableNode. Without it the row's group
          // would stay open for the rest of the composition.
          composer.end(true)
        } else {
          composer.skipToGroupEnd()
        }
      }
      7 -> {
        val composer = first as GapComposer
        val changed = second as Int
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
          var onClick = composer.rememberedValue()
          if (onClick == empty) {
            onClick = AuthScreensLambda3(state, 21)
            composer.updateRememberedValue(onClick)
          }
          MenuKt.TextButton(
              onClick as Function0<*>,
              null,
              false,
              null,
              null,
              null,
              familyMapButtonLabel,
              composer,
              805306374,
              510,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
      8 -> {
        val composer = first as GapComposer
        val changed = second as Int
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
          var onClick = composer.rememberedValue()
          if (onClick == empty) {
            onClick = MapHomeScreenLambda95(state, 22)
            composer.updateRememberedValue(onClick)
          }
          MenuKt.TextButton(
              onClick as Function0<*>,
              null,
              false,
              null,
              null,
              null,
              momentGridButtonLabel,
              composer,
              805306374,
              510,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
      9 -> {
        val composer = first as GapComposer
        val changed = second as Int
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
          // A Locating value shows a 20 dp spinner, and any other value, including null, shows the
          // my-location icon. Each branch has its own replace-group key, so switching between them
          // discards the other branch's subtree.
          if (state.value is CurrentLocationState.Locating) {
            composer.startReplaceGroup(169930677)
            ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(
                SizeKt.size_3ABfNKs(Modifier, 20f),
                0L,
                2f,
                0L,
                0,
                0f,
                composer,
                390,
                58,
            )
            composer.end(false)
          } else {
            composer.startReplaceGroup(170088777)
            // The icon uses the platform's built-in my-location drawable. Its content description
            // comes from picker_use_my_location, which screen readers announce.
            IconKt.Icon_ww6aTOc(
                DateUtils.painterResource(
                    android.R.drawable.ic_menu_mylocation,
                    6,
                    composer,
                ),
                DecodeUtils.stringResource(
                    R.string.picker_use_my_location,
                    composer,
                ),
                null,
                0L,
                composer,
                8,
                12,
            )
            composer.end(false)
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      10 -> {
        val composer = first as GapComposer
        val changed = second as Int
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
          var onClick = composer.rememberedValue()
          if (onClick == empty) {
            onClick = MapHomeScreenLambda95(state, 27)
            composer.updateRememberedValue(onClick)
          }
          MenuKt.TextButton(
              onClick as Function0<*>,
              null,
              false,
              null,
              null,
              null,
              safePlacesLabel,
              composer,
              805306374,
              510,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
      11 -> {
        val composer = first as GapComposer
        val changed = second as Int
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
          // State must hold a String here. Unlike case 3, the change handler is remembered only
          // once.
          val value = state.value as String
          var onValueChange = composer.rememberedValue()
          if (onValueChange == empty) {
            onValueChange = ProfileScreenLambda30(state, 0)
            composer.updateRememberedValue(onValueChange)
          }
          MenuKt.OutlinedTextField(
              value,
              onValueChange as Function1<*, *>,
              null,
              false,
              false,
              null,
              profileFieldLabel,
              null,
              null,
              null,
              false,
              null,
              null,
              null,
              true,
              0,
              0,
              null,
              null,
              null,
              composer,
              1572912,
              12582912,
              0,
              8257468,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
      12 -> {
        val composer = first as GapComposer
        val changed = second as Int
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
          var onClick = composer.rememberedValue()
          if (onClick == empty) {
            onClick = BrataNoAppLambda21(state, 6)
            composer.updateRememberedValue(onClick)
          }
          MenuKt.TextButton(
              onClick as Function0<*>,
              null,
              false,
              null,
              null,
              null,
              profileButtonLabel,
              composer,
              805306374,
              510,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
      13 -> {
        val composer = first as GapComposer
        val changed = second as Int
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
          var onClick = composer.rememberedValue()
          if (onClick == empty) {
            onClick = BrataNoAppLambda21(state, 16)
            composer.updateRememberedValue(onClick)
          }
          MenuKt.TextButton(
              onClick as Function0<*>,
              null,
              false,
              null,
              null,
              null,
              shareLinkButtonLabel,
              composer,
              805306374,
              510,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
      else -> {
        // Any classId from 14 upward, or any negative byte, lands here and shows the legal-links
        // button.
        val composer = first as GapComposer
        val changed = second as Int
        if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
          var onClick = composer.rememberedValue()
          if (onClick == empty) {
            onClick = BrataNoAppLambda21(state, 18)
            composer.updateRememberedValue(onClick)
          }
          MenuKt.TextButton(
              onClick as Function0<*>,
              null,
              false,
              null,
              null,
              null,
              legalLinksButtonLabel,
              composer,
              805306374,
              510,
          )
        } else {
          composer.skipToGroupEnd()
        }
      }
    }
  }
}
