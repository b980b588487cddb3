/*
 * Holds what a user reported and formats it as CRLF-joined lines, with Kind supplying the noun
 * those lines use.
 */
package com.bratano.android.features.support

import java.util.Locale

data class ContentReport(
    val kind: Kind,
    val reference: String,
    val reporterId: String?,
) {
    /**
     * A null reporterId prints as unknown; any other is lowercased with Locale.ROOT, so the device
     * language never changes it.
     */
    val details: String
        get() = listOf(
            "Reported: ${kind.noun}",
            "Reference: $reference",
            "Platform: Android",
            "Reported by: ${reporterId?.lowercase(Locale.ROOT) ?: "unknown"}",
        ).joinToString("\r\n")

    enum class Kind {
        DIRECT_SHARE, STORY_ITEM;

        val noun: String
            get() = when (this) {
                DIRECT_SHARE -> "shared photo"
                STORY_ITEM -> "Story item"
            }
    }
}
