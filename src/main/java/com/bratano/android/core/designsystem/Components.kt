/*
 * Provides the shared Compose pieces that screens build from: bordered and floating surfaces, a
 * full-width button, an offline banner, dialog titles and empty-list messages. Each piece takes
 * its colours from LocalBrataNoColors.current and its shapes from BrataNoShapes, so it follows
 * whichever scheme that local supplies where it is called. Colour defaults in the parameter lists
 * are also read at call time from the same local. FloatingSurface gets its depth from the
 * warmShadow modifier, while CardSurface uses a border instead.
 */
package com.bratano.android.core.designsystem

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CloudOff
import androidx.compose.material.icons.outlined.Videocam
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

/** Icons the app names through the design system. */
object AppIcons {
    /**
     * The getter returns the Material outlined icon on each access, so screens refer to
     * AppIcons.Videocam rather than naming the Material icon directly.
     */
    val Videocam: ImageVector get() = Icons.Outlined.Videocam
}

/** Soft warm drop shadow under [shape], [radius] blurred and moved down by [offsetY]. */
fun Modifier.warmShadow(
    shape: Shape,
    color: Color,
    radius: Dp = 10.dp,
    offsetY: Dp = 3.dp,
): Modifier = dropShadow(shape, Shadow(radius = radius, color = color, offset = DpOffset(0.dp, offsetY)))

/** Bordered card in the theme's surface colours. */
@Composable
fun CardSurface(
    modifier: Modifier = Modifier,
    shape: Shape = BrataNoShapes.Card,
    containerColor: Color = LocalBrataNoColors.current.surface,
    contentColor: Color = LocalBrataNoColors.current.textPrimary,
    borderColor: Color = LocalBrataNoColors.current.border,
    content: @Composable () -> Unit,
) {
    // The border is always 1 dp wide and only its colour can be changed. No shadow is drawn,
    // unlike FloatingSurface.
    Surface(
        modifier = modifier,
        shape = shape,
        color = containerColor,
        contentColor = contentColor,
        border = BorderStroke(1.dp, borderColor),
        content = content,
    )
}

/** Raised surface floating over the map, with the warm shadow. */
@Composable
fun FloatingSurface(
    modifier: Modifier = Modifier,
    shape: Shape = BrataNoShapes.Card,
    containerColor: Color = LocalBrataNoColors.current.surfaceRaised,
    contentColor: Color = LocalBrataNoColors.current.textPrimary,
    content: @Composable () -> Unit,
) {
    // The shadow is appended after the caller's modifier, so it is drawn around what remains after
    // any caller padding. It always uses the 10 dp blur, the 3 dp drop and the scheme's warmShadow
    // colour, and callers cannot change these.
    Surface(
        modifier = modifier.warmShadow(shape, LocalBrataNoColors.current.warmShadow),
        shape = shape,
        color = containerColor,
        contentColor = contentColor,
        content = content,
    )
}

/** Full-width main action of a screen. */
@Composable
fun PrimaryButton(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // The button always fills the width it is given and is at least 52 dp tall. Its shape comes
    // from BrataNoShapes.Control and its colours from the Material button defaults.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().heightIn(min = 52.dp),
        enabled = enabled,
        shape = BrataNoShapes.Control,
    ) {
        Text(title, fontWeight = FontWeight.SemiBold)
    }
}

/** Notice that the app is offline or showing saved data. */
@Composable
fun OfflineBanner(
    message: String,
    modifier: Modifier = Modifier,
) {
    val colors = LocalBrataNoColors.current
    // Content colour is accentText, so the icon and the text below inherit it on the accentSoft
    // background.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = BrataNoShapes.Control,
        color = colors.accentSoft,
        contentColor = colors.accentText,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no content description, so screen readers announce only the message.
            Icon(Icons.Outlined.CloudOff, contentDescription = null, modifier = Modifier.size(18.dp))
            Text(message, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/** Title of an alert dialog, with an optional icon before it. */
@Composable
fun DialogTitle(
    title: String,
    leadingIcon: ImageVector? = null,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With no icon the row holds only the text, and the 8 dp spacing has nothing to separate.
        if (leadingIcon != null) {
            Icon(leadingIcon, contentDescription = null)
        }
        // The heading semantics let accessibility services jump straight to the dialog's title.
        Text(title, modifier = Modifier.semantics { heading() }, style = MaterialTheme.typography.titleLarge)
    }
}

/** Centred message shown when a list has nothing in it. */
@Composable
fun EmptyState(
    title: String,
    message: String,
    systemImage: ImageVector? = null,
    modifier: Modifier = Modifier,
) {
    val colors = LocalBrataNoColors.current
    // The 24 dp padding is applied after the caller's modifier, so it sits inside any size the
    // caller sets.
    Column(
        modifier = modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (systemImage != null) {
            // The optional icon is decorative: it is 40 dp, tinted textSecondary, and has no
            // content description.
            Icon(systemImage, contentDescription = null, modifier = Modifier.size(40.dp), tint = colors.textSecondary)
        }
        Text(title, style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
        // The message uses textSecondary so that it reads as less prominent than the title above
        // it.
        Text(message, color = colors.textSecondary, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
    }
}
