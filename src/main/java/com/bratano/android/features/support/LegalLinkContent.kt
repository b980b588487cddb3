package com.bratano.android.features.support

import androidx.compose.runtime.Composable

import com.bratano.android.features.profile.ProfileLink

/** Restart body of [LegalLink] (classId 0) or of [ProfileLink]: draws it again with the captured label and click. */
class LegalLinkContent(val label: String, val onClick: () -> Unit, val classId: Byte) {

    @Composable
    operator fun invoke() {
        when (classId.toInt()) {
            0 -> LegalLink(label, onClick)
            else -> ProfileLink(label, onClick)
        }
    }
}
