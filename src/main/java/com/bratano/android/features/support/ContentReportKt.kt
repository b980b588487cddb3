/*
 * Builds a Report button that puts a percent-encoded subject and body, ending in the report
 * details, into a mailto URI and asks the system to open it. When no activity handles that intent,
 * openMailDraft returns false and a remembered flag shows a dialog whose Copy button puts the
 * recipient and details on the clipboard. encodeUriComponent does the byte-level escaping the URI
 * needs.
 */
@file:JvmName("ContentReportKt")

package com.bratano.android.features.support

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

/**
 * Being static, a newly provided value recomposes everything under its provider, not only the
 * places that read it.
 */
val LocalReporterId = staticCompositionLocalOf<String?> { null }

/**
 * Opens a pre-filled report e-mail; when no mail app can handle it, shows a dialog that lets the
 * user copy the report details instead.
 */
@Composable
fun ReportContentButton(
    report: ContentReport,
    modifier: Modifier = Modifier,
    style: ReportContentButtonStyle = ReportContentButtonStyle.Inline,
) {
    val context = LocalContext.current
    // remember keeps the flag across recompositions; setting it to true redraws this composable
    // with the dialog shown.
    val showMailFallback = remember { mutableStateOf(false) }
    // The body leaves blank lines for the user's answers, then a --- separator before the details,
    // all joined with CRLF like the details themselves.
    val openReport: () -> Unit = {
        val body = listOf(
            "What is wrong with this ${report.kind.noun}?",
            "",
            "",
            "Anything else we should know?",
            "",
            "",
            "---",
            report.details,
        ).joinToString("\r\n")
        if (!openMailDraft(
                context,
                "mailto:privacy@brightleaf.example?subject=" +
                    encodeUriComponent("Brightleaf: content report") + "&body=" + encodeUriComponent(body),
            )
        ) {
            // Reached only when openMailDraft caught ActivityNotFoundException.
            showMailFallback.value = true
        }
    }

    when (style) {
        ReportContentButtonStyle.Inline -> TextButton(onClick = openReport, modifier = modifier) {
            Text("Report")
        }
        // The Row style fills the width and names the kind, e.g. "Report this Story item".
        ReportContentButtonStyle.Row -> OutlinedButton(onClick = openReport, modifier = modifier.fillMaxWidth()) {
            Text("Report this ${report.kind.noun}")
        }
    }

    if (showMailFallback.value) {
        AlertDialog(
            onDismissRequest = { showMailFallback.value = false },
            confirmButton = {
                TextButton(onClick = {
                    val text = "privacy@brightleaf.example\n\n${report.details}"
                    val clipboardManager = context.getSystemService(ClipboardManager::class.java)
                    clipboardManager?.setPrimaryClip(ClipData.newPlainText("Brightleaf report", text))
                    showMailFallback.value = false
                }) {
                    Text("Copy")
                }
            },
            dismissButton = {
                TextButton(onClick = { showMailFallback.value = false }) {
                    Text("Close")
                }
            },
            title = { Text("No email app found") },
            text = { Text(report.details) },
        )
    }
}

/**
 * True means an activity accepted the ACTION_SENDTO intent, and false means none matched; any
 * other exception still propagates to the caller.
 */
fun openMailDraft(context: Context, str: String): Boolean = try {
    context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(str)))
    true
} catch (_: ActivityNotFoundException) {
    false
}

/**
 * Escapes the UTF-8 bytes of str, leaving only ASCII letters, digits and -._~ as they are.
 */
fun encodeUriComponent(str: String): String {
    val sb = StringBuilder()
    for (byte in str.toByteArray(Charsets.UTF_8)) {
        // Masking with 255 maps each signed byte to 0..255, so bytes of multi-byte characters
        // never match the ranges below; é becomes %C3%A9 and a space becomes %20.
        val c = (byte.toInt() and 255).toChar()
        if ((c in 'A'..'Z') || (c in 'a'..'z') || (c in '0'..'9') || "-._~".indexOf(c) >= 0) {
            sb.append(c)
        } else {
            sb.append('%')
            // For byte -61 (0xC3), shr 4 then and 15 gives 12, so 'C' is appended; the next line's
            // and 15 gives 3.
            sb.append("0123456789ABCDEF"[(byte.toInt() shr 4) and 15])
            sb.append("0123456789ABCDEF"[byte.toInt() and 15])
        }
    }
    return sb.toString()
}
