package com.bratano.android.features.map

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.bratano.android.R
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import coil3.decode.DecodeUtils
/* Imports of the commented-out bodies below
import com.bratano.android.features.settings.LanguageRow
import com.bratano.android.features.settings.SettingsScreen
import com.bratano.android.features.stories.ComposableSingletonsPlaceStoryScreen
import com.bratano.android.features.support.LegalLinksLambda1
*/
import com.bratano.android.ui.PageTopBar

// Shared composable callback class; classId selects which content is drawn.
class MapHomeScreenLambda106(
    val function: Function0<Unit>,
    val classId: Byte
) {

    /**
     * The Int argument is ignored.
     */
    constructor(function: Function0<Unit>, i: Int, classId: Byte) : this(function, classId)

    @Composable
    operator fun invoke() {
        // The same callback serves as the button's click handler for kind 0 and the top bar's
        // action for kind 1.
        val onClick = function
        val companion = Modifier
        when (classId.toInt()) {
            0 -> {
                // Card layout with 16dp padding, 8dp between children and horizontally centered
                // content.
                val modifier = companion.padding(16.0f.dp)
                val horizontal = Alignment.CenterHorizontally
                Column(modifier, verticalArrangement = Arrangement.spacedBy(8.0f.dp), horizontalAlignment = horizontal) {
                    val title = stringResource(R.string.map_first_title)
                    @Suppress("UNCHECKED_CAST")
                    val titleSemantics = remember { MapHomeScreenLambda7(4.toByte()) as SemanticsPropertyReceiver.() -> Unit }
                    val titleModifier = companion.semantics(properties = titleSemantics)
                    val titleMedium: TextStyle = MaterialTheme.typography.titleMedium
                    Text(title, titleModifier, fontWeight = FontWeight.SemiBold, style = titleMedium)
                    // Full width with a 48dp minimum height, so the button never shrinks below a
                    // standard touch target.
                    val buttonModifier = companion.fillMaxWidth(1.0f).heightIn(min = 48.0f.dp)
                    val buttonContent = familyMapButtonLabel
                    Button(onClick, buttonModifier, content = buttonContent)
                }
            }
            // Any classId other than 0 or 1 draws nothing.
            1 -> {
                PageTopBar(stringResource(R.string.settings_title), onClick)
            }
            // Left out: 2/3 are SettingsScreen's/LanguageRow's restart blocks (the Compose compiler writes them); SecureStoryWebView's StoryMessage in PlaceStoryScreen.kt does the story WebView notice's job
            else -> Unit
            /*
            2 -> {
                val composer = p1 as GapComposer
                SettingsScreen(onClick, composer, Updater.updateChangedFlags(7))
            }
            3 -> {
                val composer = p1 as GapComposer
                LanguageRow(onClick, composer, Updater.updateChangedFlags(1))
            }
            else -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val message = DecodeUtils.stringResource(R.string.story_update_webview, composer)
                    var messageSemantics = composer.rememberedValue()
                    if (messageSemantics === empty) {
                        messageSemantics = LegalLinksLambda1(24.toByte())
                        composer.updateRememberedValue(messageSemantics)
                    }
                    TextKt.Text_Nvy7gAk(message, SemanticsModifierKt.semantics(companion, false, messageSemantics as Function1<SemanticsPropertyReceiver, Unit>), Color.White, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 262136)
                    MenuKt.Button(onClick, null, false, null, null, null, null, null, ComposableSingletonsPlaceStoryScreen.`_lambda$_537740816`, composer, 805306368, 510)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            */
        }
    }
}
