/*
 * Builds the legal footer: two LegalLink buttons in a centred row with a dot between them. Each
 * button calls a LegalLinkOpener remembered against the current LocalUriHandler. The file also
 * holds a cancel label for dialog dismiss buttons and a helper that marks semantics as a polite
 * live region.
 */
package com.bratano.android.features.support

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.unit.dp

import com.bratano.android.R

/** Label of a dialog's dismiss button. */
val legalLinksButtonLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_cancel))
}

@Composable
fun LegalLink(label: String, onClick: () -> Unit) {
    // A plain text button drawn in the muted onSurfaceVariant colour at bodySmall size.
    TextButton(onClick = onClick) {
        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
fun LegalLinksFooter(modifier: Modifier = Modifier) {
    val uriHandler = LocalUriHandler.current
    // Row with 4dp spacing, children centred vertically
    Row(
        modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val privacyLabel = stringResource(R.string.legal_privacy)
        // Keyed on uriHandler, so the opener is built once and rebuilt only when the handler
        // changes.
        val openPrivacy = remember(uriHandler) { LegalLinkOpener(uriHandler, 0.toByte()) }
        LegalLink(privacyLabel, { openPrivacy() })
        // The separator dot is hidden from accessibility services
        Text(
            "\u00b7",
            Modifier.clearAndSetSemantics { },
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        val termsLabel = stringResource(R.string.legal_terms)
        val openTerms = remember(uriHandler) { LegalLinkOpener(uriHandler, 4.toByte()) }
        LegalLink(termsLabel, { openTerms() })
    }
}

/** Marks [receiver] as a polite live region (callable from the Java semantics holders). */
fun setPoliteLiveRegion(receiver: SemanticsPropertyReceiver) {
    // Polite means accessibility services announce changes to this node without cutting off what
    // they are already speaking.
    receiver.liveRegion = LiveRegionMode.Polite
}
