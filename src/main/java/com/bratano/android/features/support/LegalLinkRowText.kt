package com.bratano.android.features.support

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight

import com.bratano.android.R
import com.bratano.android.features.sharing.readableWidth

// Text content of buttons, rows and list items sharing one class; classId selects the text's look.
class LegalLinkRowText(val text: String, val classId: Byte) {

    @Composable
    operator fun invoke() {
        when (classId.toInt()) {
            0 -> {
                val bodySmall = MaterialTheme.typography.bodySmall
                val onSurfaceVariant = MaterialTheme.colorScheme.onSurfaceVariant
                Text(this.text, color = onSurfaceVariant, style = bodySmall)
            }
            1 -> {
                Text(this.text, fontWeight = FontWeight.SemiBold)
            }
            3 -> {
                Text(stringResource(R.string.album_change_type, this.text))
            }
            5 -> {
                val semantics = remember { LegalLinksSemantics(14) }
                Text(this.text, Modifier.semantics { semantics(this) }, color = MaterialTheme.colorScheme.error)
            }
            7 -> {
                val onSurface = MaterialTheme.colorScheme.onSurface
                Text(this.text, Modifier.fillMaxWidth(), color = onSurface)
            }
            8 -> {
                val readableWidth = readableWidth()
                val bodyLarge = MaterialTheme.typography.bodyLarge
                Text(this.text, readableWidth, style = bodyLarge)
            }
            // 2, 4 and 6 show the text as it is.
            2, 4, 6 -> {
                Text(this.text)
            }
            else -> {
                Text(this.text, color = MaterialTheme.colorScheme.error)
            }
        }
    }
}
