/*
 * Installs the app theme. One boolean, which defaults to the system dark setting, picks both a
 * custom palette and a matching Material 3 color scheme. The custom palette is published through a
 * composition local, so content can read colors that Material has no slot for, such as the moss
 * family or warmShadow. MaterialTheme receives the mapped scheme and a fixed set of rounded
 * shapes. Both Material schemes are built once from the two palettes, and each borrows colors from
 * the opposite palette for its inverse slots.
 */
package com.bratano.android.core.designsystem

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Maps the light palette onto Material roles. Secondary repeats primary, tertiary carries the moss
 * colors, and inversePrimary and inverseOnSurface come from the dark palette. The surface
 * containers go surface, surface, raised, raised, then background for the highest.
 */
private val LightColors: ColorScheme = lightColorScheme(
    primary = BrataNoColors.Light.accent,
    onPrimary = Color.White,
    primaryContainer = BrataNoColors.Light.accentSoft,
    onPrimaryContainer = BrataNoColors.Light.accentText,
    inversePrimary = BrataNoColors.Dark.accentText,
    secondary = BrataNoColors.Light.accent,
    onSecondary = Color.White,
    secondaryContainer = BrataNoColors.Light.accentSoft,
    onSecondaryContainer = BrataNoColors.Light.accentText,
    tertiary = BrataNoColors.Light.moss,
    onTertiary = Color.White,
    tertiaryContainer = BrataNoColors.Light.mossSoft,
    onTertiaryContainer = BrataNoColors.Light.mossText,
    background = BrataNoColors.Light.background,
    onBackground = BrataNoColors.Light.textPrimary,
    surface = BrataNoColors.Light.surface,
    onSurface = BrataNoColors.Light.textPrimary,
    surfaceVariant = BrataNoColors.Light.surfaceRaised,
    onSurfaceVariant = BrataNoColors.Light.textSecondary,
    surfaceTint = BrataNoColors.Light.textSecondary,
    inverseSurface = BrataNoColors.Light.textPrimary,
    inverseOnSurface = BrataNoColors.Dark.textPrimary,
    outline = BrataNoColors.LightControlOutline,
    outlineVariant = BrataNoColors.Light.border,
    surfaceContainerLowest = BrataNoColors.Light.surface,
    surfaceContainerLow = BrataNoColors.Light.surface,
    surfaceContainer = BrataNoColors.Light.surfaceRaised,
    surfaceContainerHigh = BrataNoColors.Light.surfaceRaised,
    surfaceContainerHighest = BrataNoColors.Light.background,
    surfaceBright = BrataNoColors.Light.surface,
    surfaceDim = BrataNoColors.Light.background,
)

/**
 * The dark mapping uses accentText and mossText as the filled colors, with background as their
 * content color. Container levels rise from background through surface to surfaceRaised.
 */
private val DarkColors: ColorScheme = darkColorScheme(
    primary = BrataNoColors.Dark.accentText,
    onPrimary = BrataNoColors.Dark.background,
    primaryContainer = BrataNoColors.Dark.accentSoft,
    onPrimaryContainer = BrataNoColors.Dark.accentText,
    inversePrimary = BrataNoColors.Light.accentText,
    secondary = BrataNoColors.Dark.accentText,
    onSecondary = BrataNoColors.Dark.background,
    secondaryContainer = BrataNoColors.Dark.accentSoft,
    onSecondaryContainer = BrataNoColors.Dark.accentText,
    tertiary = BrataNoColors.Dark.mossText,
    onTertiary = BrataNoColors.Dark.background,
    tertiaryContainer = BrataNoColors.Dark.mossSoft,
    onTertiaryContainer = BrataNoColors.Dark.mossText,
    background = BrataNoColors.Dark.background,
    onBackground = BrataNoColors.Dark.textPrimary,
    surface = BrataNoColors.Dark.surface,
    onSurface = BrataNoColors.Dark.textPrimary,
    surfaceVariant = BrataNoColors.Dark.surfaceRaised,
    onSurfaceVariant = BrataNoColors.Dark.textSecondary,
    surfaceTint = BrataNoColors.Dark.textSecondary,
    inverseSurface = BrataNoColors.Dark.textPrimary,
    inverseOnSurface = BrataNoColors.Light.textPrimary,
    outline = BrataNoColors.DarkControlOutline,
    outlineVariant = BrataNoColors.Dark.border,
    surfaceBright = BrataNoColors.Dark.surfaceRaised,
    surfaceDim = BrataNoColors.Dark.background,
    surfaceContainerLowest = BrataNoColors.Dark.background,
    surfaceContainerLow = BrataNoColors.Dark.surface,
    surfaceContainer = BrataNoColors.Dark.surface,
    surfaceContainerHigh = BrataNoColors.Dark.surfaceRaised,
    surfaceContainerHighest = BrataNoColors.Dark.surfaceRaised,
)

/**
 * Only four sizes are set here, so extraSmall keeps the Material default.
 */
private val BrataNoMaterialShapes = Shapes(
    small = RoundedCornerShape(14.dp),
    medium = RoundedCornerShape(16.dp),
    large = RoundedCornerShape(20.dp),
    extraLarge = RoundedCornerShape(28.dp),
)

/**
 * This is a static local, so changing the provided palette recomposes the whole provided subtree
 * instead of only the individual readers.
 */
val LocalBrataNoColors = staticCompositionLocalOf<BrataNoColorScheme> {
    // Reading the local outside BrataNoTheme throws IllegalStateException instead of falling back
    // to a default palette.
    error("BrataNoTheme is missing")
}

@Composable
fun BrataNoTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // This choice and the Material scheme below depend on the same flag. For example, passing
    // darkTheme = true gives dark custom colors and dark Material colors together.
    val colors = if (darkTheme) BrataNoColors.Dark else BrataNoColors.Light
    CompositionLocalProvider(LocalBrataNoColors provides colors) {
        // MaterialTheme sits inside the provider, so content sees both the LocalBrataNoColors
        // value and the MaterialTheme values.
        MaterialTheme(
            colorScheme = if (darkTheme) DarkColors else LightColors,
            shapes = BrataNoMaterialShapes,
            content = content,
        )
    }
}
