/*
 * Composes the content for one index of a paged or list-like layout, with classId choosing one of
 * three bodies. Body 0 is a shared-moment media tile with a remembered click action. Body 1 is a
 * moment media page that shows either a video viewer or an image viewer. Any other classId gives a
 * shared media page with either a video player or a centered photo. subject, dependency and state
 * hold different objects for each body and are cast on every call, so the constructor arguments
 * must match the classId they are paired with.
 */
package com.bratano.android.features.sharing

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt_ProduceStateProduceStateClosure1x1
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.dp
import coil3.ComponentRegistryBuilderLambda2
import coil3.compose.AsyncImage
import com.bratano.android.R
import com.bratano.android.core.model.MomentMedia
import com.bratano.android.core.model.MomentMediaType
import com.bratano.android.core.model.SharedMedia
import com.bratano.android.core.model.SharedMomentDetail
import com.bratano.android.features.moments.MediaViewerVideoPage
import com.bratano.android.features.moments.MomentImageViewerPage
import com.bratano.android.features.moments.MomentVideoViewerPage
import com.bratano.android.i18n.AndroidAppStrings

class SharedLinkScreenLambda12 : (Any?, Int, Composer, Int) -> Unit {
  // Selects which item/page body this instance renders.
  val classId: Byte
  /**
   * For body 0 these are SharedMomentDetail, AndroidAppStrings and MutableState. For body 1 they
   * are DefaultPagerState, Function2 and MutableState. For the else body they are List,
   * AndroidAppStrings and PagerState.
   */
  val subject: Any?
  val dependency: Any?
  val state: Any?

  constructor(list: List<*>, state: PagerState, strings: AndroidAppStrings) {
    // This constructor fixes the else body, whose casts expect exactly these three argument types.
    classId = 2
    subject = list
    this.state = state
    dependency = strings
  }

  /**
   * The caller chooses classId here, so it must pass a subject and dependency that fit that body's
   * casts.
   */
  constructor(classId: Byte, state: MutableState<*>, subject: Any?, dependency: Any?) {
    this.classId = classId
    this.subject = subject
    this.dependency = dependency
    this.state = state
  }

  @Suppress("UNCHECKED_CAST")
  override fun invoke(
    scope: Any?,
    index: Int,
    composer: Composer,
    flags: Int,
  ) {
    var changed = flags
    when (classId.toInt()) {
      0 -> {
        val detail = subject as SharedMomentDetail
        val strings = dependency as AndroidAppStrings
        val selectedState = state as MutableState<*>
        // When bits 0x30 are zero the index's change state is unknown, so composer.changed(index)
        // records it as 32 (changed) or 16 (unchanged).
        if ((changed and 0x30) == 0) {
          changed = changed or (if (composer.changed(index)) 32 else 16)
        }
        // The body is skipped only when the masked flags equal 144. For example, flags 0 with an
        // unchanged index gives changed = 16, and 16 and 0x91 is 16, which is not 144, so the body
        // runs.
        if (composer.shouldExecute(changed and 1, (changed and 0x91) != 144)) {
          val media = detail.media[index] as SharedMedia
          val modifier = readableWidth()
          // The index is shifted by one, so the tile at index 0 is labelled with the number 1.
          val label =
            strings.get(
              if (media.isVideo) R.string.shared_media_play_video else R.string.shared_media_open_photo,
              index + 1,
            )
          // The click action is rebuilt only when selectedState or media changes, or when the slot
          // still holds Composer.Empty on first composition. Otherwise the stored action is reused
          // and passed to SharedMediaTile as its () -> Unit argument.
          val invalid = composer.changed(selectedState) or composer.changedInstance(media)
          var remembered = composer.rememberedValue()
          if (invalid || remembered === Composer.Empty) {
            remembered = ComponentRegistryBuilderLambda2(media, selectedState, 21.toByte())
            composer.updateRememberedValue(remembered)
          }
          SharedMediaTile(media, label, modifier, remembered as () -> Unit, composer, 0)
        } else {
          composer.skipToGroupEnd()
        }
      }
      1 -> {
        val pagerState: PagerState = subject as DefaultPagerState
        val block = dependency as Function2<Any?, Any?, Any?>
        val mediaState = state as MutableState<*>
        if ((changed and 0x30) == 0) {
          changed = changed or (if (composer.changed(index)) 32 else 16)
        }
        if (composer.shouldExecute(changed and 1, (changed and 0x91) != 144)) {
          // Reading mediaState.value during composition makes this page recompose when that list
          // changes.
          val media = (mediaState.value as List<*>)[index] as MomentMedia
          if (media.mediaType == MomentMediaType.VIDEO) {
            // Separate replace-group keys keep video and image content in different groups, so
            // switching a page's media type replaces its slots rather than reusing them.
            composer.startReplaceGroup(1335970978)
            // Only the page whose index equals pagerState.currentPage is told it is current.
            MomentVideoViewerPage(media, index == pagerState.currentPage, composer, 0)
            composer.endReplaceGroup()
          } else {
            composer.startReplaceGroup(1336102542)
            // The function handed to MomentImageViewerPage is recreated only when block or
            // mediaState changes.
            val invalid = composer.changedInstance(block) or composer.changed(mediaState)
            var remembered = composer.rememberedValue()
            if (invalid || remembered === Composer.Empty) {
              remembered = SnapshotStateKt_ProduceStateProduceStateClosure1x1(block, mediaState, 2.toByte())
              composer.updateRememberedValue(remembered)
            }
            MomentImageViewerPage(media, remembered as Function2<Any?, Any?, Any?>, composer, 0)
            composer.endReplaceGroup()
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
      else -> {
        val list = subject as List<*>
        val pagerState = state as PagerState
        val strings = dependency as AndroidAppStrings
        if ((changed and 0x30) == 0) {
          changed = changed or (if (composer.changed(index)) 32 else 16)
        }
        if (composer.shouldExecute(changed and 1, (changed and 0x91) != 144)) {
          val media = list[index] as SharedMedia
          val playbackUrl = media.playbackUrl
          // A video with a null playbackUrl falls through to the photo branch, which shows its
          // displayUrl.
          if (media.isVideo && playbackUrl != null) {
            composer.startReplaceGroup(-2043744314)
            MediaViewerVideoPage(
              media.id,
              playbackUrl,
              media.displayUrl,
              index == pagerState.currentPage,
              composer,
              0,
            )
            composer.endReplaceGroup()
          } else {
            composer.startReplaceGroup(-2043436267)
            // Full-size box centering the photo.
            val element = Modifier.fillMaxSize()
            val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            // These calls emit a layout node that acts as a Box: the node is created on first
            // insertion and reused afterwards. The measure policy, composition locals and key hash
            // are set before the modifier.
            val keyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val modifier = composer.materializeModifier(element)
            composer.startReusableNode()
            if (composer.inserting) {
              composer.createNode(LayoutNode.Constructor)
            } else {
              composer.useNode()
            }
            with(Updater<ComposeUiNode>(composer)) {
              set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
              set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
              set(keyHash, ComposeUiNode.SetCompositeKeyHash)
              reconcile()
              set(modifier, ComposeUiNode.SetModifier)
            }
            // The image uses the full-size modifier plus 8dp of horizontal padding and is scaled
            // with Fit, so the whole photo stays visible.
            AsyncImage(
              model = media.displayUrl,
              contentDescription = strings.get(R.string.moment_fullscreen_photo),
              modifier = element.padding(horizontal = 8.dp),
              contentScale = ContentScale.Fit,
              composer,
              1572864,
            )
            // This closes the node opened by startReusableNode and must come before
            // endReplaceGroup.
            composer.endNode()
            composer.endReplaceGroup()
          }
        } else {
          // When nothing has changed, the output from the previous composition is kept unchanged.
          composer.skipToGroupEnd()
        }
      }
    }
  }
}
