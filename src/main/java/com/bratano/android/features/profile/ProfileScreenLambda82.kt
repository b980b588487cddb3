package com.bratano.android.features.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.bratano.android.features.albums.AlbumDetailCard
import com.bratano.android.features.moments.MomentEditSection
import com.bratano.android.features.support.LegalLinksSemantics

// Titled column and card slots; classId selects which one is rendered.
internal class ProfileScreenLambda82(
    private val text: String,
    private val content: @Composable ColumnScope.() -> Unit,
    private val classId: Byte,
) {
    // The extra flags are accepted and ignored.
    constructor(text: String, content: @Composable ColumnScope.() -> Unit, flags: Int, classId: Byte) : this(text, content, classId)

    @Composable
    operator fun invoke() {
        when (this.classId.toInt()) {
            0 -> {
                ProfileCardContent(this.text, this.content)
            }
            1 -> {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    val remembered = remember { LegalLinksSemantics(11) }
                    val semantics = Modifier.semantics { remembered(this) }
                    val titleMedium: TextStyle = MaterialTheme.typography.titleMedium
                    Text(
                        this@ProfileScreenLambda82.text,
                        semantics,
                        fontWeight = FontWeight.SemiBold,
                        style = titleMedium,
                    )
                    this@ProfileScreenLambda82.content.invoke(this)
                }
            }
            2 -> {
                AlbumDetailCard(
                    this.text,
                    this.content,
                )
            }
            3 -> {
                Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    val titleSmall: TextStyle = MaterialTheme.typography.titleSmall
                    Text(
                        this@ProfileScreenLambda82.text,
                        fontWeight = FontWeight.SemiBold,
                        style = titleSmall,
                    )
                    this@ProfileScreenLambda82.content.invoke(this)
                }
            }
            4 -> {
                MomentEditSection(
                    this.text,
                    this.content,
                )
            }
            else -> {
                ProfileCard(
                    this.text,
                    this.content,
                )
            }
        }
    }
}
