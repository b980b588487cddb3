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
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.bratano.android.R

/** Label of a dialog's dismiss button. */
val legalLinksButtonLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.common_cancel))
}

/** A legal or support link drawn as a small text button. */
@Composable
fun LegalLink(label: String, onClick: () -> Unit) {
    TextButton(onClick) {
        LegalLinkRowText(label, 0)()
    }
}

/** Privacy · Terms links under a screen's content. */
@Composable
fun LegalLinksFooter(modifier: Modifier = Modifier) {
    val uriHandler = LocalUriHandler.current
    // Row with 4dp spacing, children centred vertically
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val privacyLabel = stringResource(R.string.legal_privacy)
        val openPrivacy = remember(uriHandler) { LegalLinkOpener(uriHandler, 0.toByte()) }
        LegalLink(privacyLabel, { openPrivacy.invoke() })
        // The separator dot is hidden from accessibility services
        val hideSeparator = remember { LegalLinksSemantics(0) }
        val separatorModifier = Modifier.clearAndSetSemantics { hideSeparator(this) }
        val bodySmall: TextStyle = MaterialTheme.typography.bodySmall
        Text("\u00b7", separatorModifier, color = MaterialTheme.colorScheme.onSurfaceVariant, style = bodySmall)
        val termsLabel = stringResource(R.string.legal_terms)
        val openTerms = remember(uriHandler) { LegalLinkOpener(uriHandler, 4.toByte()) }
        LegalLink(termsLabel, { openTerms.invoke() })
    }
}
