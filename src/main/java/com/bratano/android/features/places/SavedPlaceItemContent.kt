package com.bratano.android.features.places

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.bratano.android.R
import com.bratano.android.core.designsystem.LocalBrataNoColors
import com.bratano.android.core.model.SavedPlacePin

class SavedPlaceItemContent(
    val onPrimaryAction: (() -> Unit)?,
    val showFirstAction: Boolean,
    val pin: SavedPlacePin,
    val showSecondAction: Boolean,
    val isLoading: Boolean,
    val firstActionTag: String,
    val onSecondAction: () -> Unit,
    val secondActionTag: String,
    val onThirdAction: () -> Unit,
    val thirdActionTag: String
) {

    @Composable
    operator fun invoke() {
        val companion = Modifier
        Column(
            modifier = companion.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Header row: badge, place name, spacer and "view on map" label
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val badgeModifier = companion.size(24.dp)
                val shape = CircleShape
                val colors = LocalBrataNoColors.current
                Surface(
                    badgeModifier, shape,
                    colors.accentSoft,
                    colors.accentText,
                    content = savedPlaceBadgeContent,
                )
                val name = pin.name
                val typography = MaterialTheme.typography
                val bodyLarge = typography.bodyLarge
                Text(name, fontWeight = FontWeight.Medium, style = bodyLarge)
                Spacer(companion.weight(1.0f))
                Text(
                    stringResource(R.string.places_view_on_map),
                    style = typography.labelMedium,
                )
            }

            val primaryAction = onPrimaryAction
            if (primaryAction != null || showFirstAction) {
                val actionsModifier = companion.fillMaxWidth()
                Row(actionsModifier, horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
                    if (primaryAction != null) {
                        val primaryEnabled = !isLoading
                        val tag = thirdActionTag
                        TextButton(
                            primaryAction,
                            companion.semantics { contentDescription = tag },
                            primaryEnabled, content = primaryActionButtonContent,
                        )
                    }
                    if (showFirstAction) {
                        val canAct = showSecondAction
                        val secondEnabled = canAct && !isLoading
                        val secondTag = firstActionTag
                        val secondModifier = companion.semantics { contentDescription = secondTag }
                        TextButton(
                            onSecondAction, secondModifier, secondEnabled,
                            content = secondActionButtonContent,
                        )
                        val thirdEnabled = canAct && !isLoading
                        val thirdTag = secondActionTag
                        val thirdModifier = companion.semantics { contentDescription = thirdTag }
                        TextButton(
                            onThirdAction, thirdModifier, thirdEnabled,
                            content = thirdActionButtonContent,
                        )
                    }
                }
            }
        }
    }
}

// The place badge, and the labels of open, rename and remove.
private val savedPlaceBadgeContent: @Composable () -> Unit = {
    Icon(Icons.Default.Place, contentDescription = null, modifier = Modifier.padding(4.dp))
}

private val primaryActionButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.place_open)) }

private val secondActionButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.common_rename)) }

private val thirdActionButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.common_remove)) }
