/*
 * Draws a padded row with a single-line title, an optional smaller detail line under it, and a
 * trailing chevron glyph. Both constructors only fill the same three fields. The kind field picks
 * the body when invoke runs inside composition, and only kind 0 draws anything. When detail is
 * present it adds the second line and also shrinks the title style, so the two lines fit together.
 */
package com.bratano.android.features.map

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.bratano.android.core.designsystem.LocalBrataNoColors
import androidx.compose.material3.Typography
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import com.bratano.android.core.designsystem.BrataNoColorScheme
/* Imports of the commented-out bodies below
import com.bratano.android.features.albums.AlbumsScreenKt
import com.bratano.android.features.profile.ProfileScreenKt
*/

class MapHomeScreenLambda15 {
    // Selects the body to run: 0 = title/detail row, 1 = album detail value, else = profile value.
    val kind: Byte
    /**
     * Null means the row shows only the title. Non-null adds a second line and switches the title
     * to the smaller labelMedium style.
     */
    val detail: String?
    val title: String?

    constructor(detail: String?, title: String?) {
        // This constructor always yields the visible title/detail row, because kind 0 is the only
        // branch of invoke that emits UI.
        kind = 0
        this.detail = detail
        this.title = title
    }

    // The Int only tells this overload apart from the other constructor.
    constructor(kind: Byte, ignored: Int, detail: String?, title: String?) {
        // The kind value is stored exactly as passed. Any value other than 0 makes invoke compose
        // nothing.
        this.kind = kind
        this.detail = detail
        this.title = title
    }

    @Composable
    operator fun invoke() {
        // Kind 0 builds the row. Every other kind falls to the empty branch below.
        when (kind.toInt()) {
            0 -> {
                // The 12dp horizontal padding surrounds both the text column and the chevron.
                val rowModifier = Modifier.padding(horizontal = 12.0f.dp)
                Row(rowModifier, horizontalArrangement = Arrangement.spacedBy(4.0f.dp), verticalAlignment = Alignment.CenterVertically) {
                    // With fill set to false, the column takes at most the width left after the
                    // chevron and the 4dp gap, so long titles ellipsize. Short titles also keep
                    // the chevron right next to the text instead of pushing it to the far end.
                    Column(Modifier.weight(1.0f, false)) {
                        val detail = detail
                        // For example, title "Home" with detail null renders in labelLarge. The
                        // same title with detail "3 places" renders in labelMedium, with the
                        // detail below it in labelSmall.
                        val titleStyle: TextStyle = if (detail == null) {
                            MaterialTheme.typography.labelLarge
                        } else {
                            MaterialTheme.typography.labelMedium
                        }
                        val weight = FontWeight.SemiBold
                        // A null title renders as an empty line rather than collapsing the column.
                        Text(title.orEmpty(), fontWeight = weight, overflow = TextOverflow.Ellipsis, maxLines = 1, style = titleStyle)
                        // The secondary text color comes from the design-system composition local,
                        // so this must run under a provider of LocalBrataNoColors.
                        if (detail != null) {
                            Text(
                                detail,
                                color = LocalBrataNoColors.current.textSecondary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                    }
                    // The chevron keeps labelLarge in every case, even when the title shrinks.
                    // This keeps the glyph the same size whether or not a detail line is present.
                    Text(
                        "⌄",
                        color = LocalBrataNoColors.current.textSecondary,
                        style = MaterialTheme.typography.labelLarge,
                    )
                }
            }
            // Left out: AlbumDetailValue's/ProfileValue's restart blocks, which the Compose compiler writes for AlbumsScreen.kt/ProfileScreen.kt; nothing constructs them
            else -> Unit
            /*
            1 -> {
                AlbumsScreenKt.AlbumDetailValue(detail, title, composer, Updater.updateChangedFlags(1))
            }
            else -> {
                ProfileScreenKt.ProfileValue(detail, title, composer, Updater.updateChangedFlags(1))
            }
            */
        }
    }
}
