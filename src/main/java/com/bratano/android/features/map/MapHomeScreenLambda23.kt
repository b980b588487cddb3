/*
 * Renders the map's split pill. A moments segment shows an icon and a count, and when enabled, a
 * thin divider and an unseen segment follow with their own icon, capped count and click handler.
 * All three constructors fill the same fields and differ only in kind and in parameter order.
 * invoke must run inside composition and branches on kind, and only kind 0 draws anything. For
 * kind 0, colorsOrMedia must hold the color scheme that tints both icons, the divider and the
 * unseen text.
 */
package com.bratano.android.features.map

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.bratano.android.R
import com.bratano.android.core.designsystem.BrataNoColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import coil3.decode.DecodeUtils
import com.bratano.android.features.auth.AuthScreensLambda4
import io.sentry.DateUtils
/* Import of the commented-out notices below
import com.bratano.android.features.addmemory.AddMemoryErrorsKt
*/

class MapHomeScreenLambda23 {
    // Selects the body to run: 0 = moments pill, 1 = media notices with fresh flags, else = media notices content.
    val kind: Byte

    // The pill's color scheme for kind 0, the media list otherwise.
    val colorsOrMedia: Any?
    val count: Int
    /**
     * Read in kind 0 as the moments segment's accessibility description. A null value becomes an
     * empty description.
     */
    val label: String?
    val secondaryLabel: String?
    val unseenCount: Int
    /**
     * This flag alone decides whether the divider and unseen segment appear. unseenCount is not
     * checked, so a count of 0 still shows when the flag is true.
     */
    val showUnseen: Boolean
    /**
     * Fired by taps anywhere on the moments segment's full height.
     */
    val onClick: () -> Unit
    /**
     * Fired only by the unseen segment. It is never called while showUnseen is false, because that
     * segment is not composed then.
     */
    val onUnseenClick: () -> Unit

    /**
     * Produces kind 2. invoke composes nothing for this kind, so the stored list and callbacks are
     * never read when it is invoked.
     */
    constructor(
        media: List<*>?,
        count: Int,
        label: String?,
        secondaryLabel: String?,
        unseenCount: Int,
        showUnseen: Boolean,
        onClick: () -> Unit,
        onUnseenClick: () -> Unit,
    ) {
        kind = 2
        colorsOrMedia = media
        this.count = count
        this.label = label
        this.secondaryLabel = secondaryLabel
        this.unseenCount = unseenCount
        this.showUnseen = showUnseen
        this.onClick = onClick
        this.onUnseenClick = onUnseenClick
    }

    // The trailing Int only tells this overload apart from the constructor above.
    constructor(
        media: List<*>?,
        count: Int,
        label: String?,
        secondaryLabel: String?,
        unseenCount: Int,
        showUnseen: Boolean,
        onClick: () -> Unit,
        onUnseenClick: () -> Unit,
        ignored: Int,
    ) {
        // Produces kind 1. Like kind 2, it reaches the empty branch of invoke.
        kind = 1
        colorsOrMedia = media
        this.count = count
        this.label = label
        this.secondaryLabel = secondaryLabel
        this.unseenCount = unseenCount
        this.showUnseen = showUnseen
        this.onClick = onClick
        this.onUnseenClick = onUnseenClick
    }

    /**
     * This is the only constructor that yields the visible pill. Its parameter order differs from
     * the two above, so callers must pass values by this order.
     */
    constructor(
        onClick: () -> Unit,
        label: String?,
        showUnseen: Boolean,
        scheme: BrataNoColorScheme?,
        onUnseenClick: () -> Unit,
        secondaryLabel: String?,
        count: Int,
        unseenCount: Int,
    ) {
        kind = 0
        this.onClick = onClick
        this.label = label
        this.showUnseen = showUnseen
        colorsOrMedia = scheme
        this.onUnseenClick = onUnseenClick
        this.secondaryLabel = secondaryLabel
        this.count = count
        this.unseenCount = unseenCount
    }

    @Composable
    operator fun invoke() {
        // Only kind 0 emits UI. Kinds 1 and 2 fall to the empty branch.
        when (kind.toInt()) {
            0 -> {
                // Kind 0 requires a non-null scheme here, because a null or any other type makes
                // this cast throw.
                val scheme = colorsOrMedia as BrataNoColorScheme
                val centerVertically = Alignment.CenterVertically
                Row(verticalAlignment = centerVertically) {
                    val companion = Modifier
                    val fillHeight = companion.fillMaxHeight()
                    // Both segments start from fillHeight, so each tap target spans the pill's
                    // whole height rather than just its icon and text.
                    val momentsClickable = fillHeight.clickable(role = Role.Button, onClick = onClick)
                    val momentsLabel = label
                    // The icons pass a null content description, so this semantics label is what
                    // accessibility services announce for the segment.
                    val momentsWithSemantics = momentsClickable.semantics { contentDescription = momentsLabel.orEmpty() }
                    val showUnseen = showUnseen
                    // End padding is 12dp when the unseen segment follows, since that segment adds
                    // its own 12dp start padding after the divider. It is 16dp when the pill ends
                    // here, matching the 16dp start.
                    val momentsPadded = momentsWithSemantics.padding(start = 16.0f.dp, end = if (showUnseen) 12.0f.dp else 16.0f.dp)
                    Row(momentsPadded, horizontalArrangement = Arrangement.spacedBy(8.0f.dp), verticalAlignment = centerVertically) {
                        Icon(painterResource(R.drawable.ic_map_moments), null, companion.size(18.0f.dp), tint = scheme.accentText)
                        val count = count
                        // A count of 0 shows the plain moments label instead of a plural like "0
                        // moments".
                        val momentsText: String = if (count == 0) {
                            stringResource(R.string.map_moments)
                        } else {
                            // The count is passed both as the plural quantity and as the format
                            // argument. For example, 3 selects the plural form and inserts "3".
                            pluralStringResource(R.plurals.common_moment_count, count, count)
                        }
                        val momentsStyle = MaterialTheme.typography.labelLarge
                        val weight = FontWeight.SemiBold
                        Text(momentsText, fontWeight = weight, maxLines = 1, style = momentsStyle)
                    }
                    if (showUnseen) {
                        val dividerModifier = companion.width(1.0f.dp).height(22.0f.dp)
                        // The divider is 1dp wide and 22dp tall, drawn in the scheme's border
                        // color between the two tap areas.
                        Box(dividerModifier.background(scheme.border, RectangleShape))
                        val unseenClickable = fillHeight.clickable(role = Role.Button, onClick = onUnseenClick)
                        val unseenLabel = secondaryLabel
                        val unseenPadded = unseenClickable.semantics { contentDescription = unseenLabel.orEmpty() }
                            .padding(start = 12.0f.dp, end = 16.0f.dp)
                        Row(unseenPadded, horizontalArrangement = Arrangement.spacedBy(8.0f.dp), verticalAlignment = centerVertically) {
                            Icon(painterResource(R.drawable.ic_play), null, companion.size(18.0f.dp), tint = scheme.accentText)
                            val unseenCount = unseenCount
                            // Counts above 99 are capped in the text. For example, 150 becomes
                            // "99+", while 42 stays "42".
                            val unseenText = stringResource(
                                R.string.unseen_count,
                                if (unseenCount > 99) "99+" else unseenCount.toString(),
                            )
                            val unseenStyle = MaterialTheme.typography.labelLarge
                            // Unlike the moments text, which uses the default content color, the
                            // unseen text is tinted with accentText to match its icon.
                            Text(unseenText, color = scheme.accentText, fontWeight = FontWeight.SemiBold, maxLines = 1, style = unseenStyle)
                        }
                    }
                }
            }
            // Add-memory's media notices and their restart block, merged in here by R8; left out: AddMemoryScreen shows its notices itself.
            else -> Unit
            /*
            1 -> {
                val media = colorsOrMedia as List<*>
                val updateChangedFlags = Updater.updateChangedFlags(1)
                AddMemoryErrorsKt.AddMemoryMediaNotices(
                    media, count, label, secondaryLabel, unseenCount, showUnseen, onClick, onUnseenClick,
                    composer, updateChangedFlags,
                )
            }
            else -> {
                val media = colorsOrMedia as List<*>
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    AddMemoryErrorsKt.AddMemoryMediaNotices(
                        media, count, label, secondaryLabel, unseenCount, showUnseen, onClick, onUnseenClick,
                        composer, 0,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            */
        }
    }
}
