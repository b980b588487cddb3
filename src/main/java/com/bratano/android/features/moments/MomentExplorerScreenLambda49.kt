/*
 * Draws one full-width surface inside a staggered grid item and makes it act as a checkbox.
 * Tapping it ignores the new value that toggleable reports and just calls onClick. The checked
 * state therefore shows only what content.filters.withoutPlaceOnly holds on the next
 * recomposition.
 */
package com.bratano.android.features.moments

import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

import com.bratano.android.R
import com.bratano.android.core.designsystem.BrataNoShapes

/**
 * Linha que alterna o filtro dos momentos sem lugar e mostra quantos são.
 */
@Suppress("LongParameterList", "PackageNaming", "UnusedPrivateMember")
internal class MomentExplorerScreenLambda49(
    private val modifier: Modifier,
    private val content: MomentExplorerContent,
    private val onClick: () -> Unit,
    private val placeCount: Int,
    ) {
    @Composable
    operator fun invoke(scope: LazyStaggeredGridItemScope) {
        // The 48dp minimum height keeps the touch target at least that tall even for short text.
        // The shape comes from BrataNoShapes and the secondaryContainer color from the theme. The
        // onValueChange wrapper is remembered with onClick as its key, so it is rebuilt only when
        // onClick changes.
        Surface(
            modifier = modifier.fillMaxWidth().defaultMinSize(minHeight = 48.dp).toggleable(
                value = content.filters.withoutPlaceOnly,
                role = Role.Checkbox,
                onValueChange = remember(onClick) { { _: Boolean -> onClick() } },
            ),
            shape = BrataNoShapes.Control,
            color = MaterialTheme.colorScheme.secondaryContainer,
        ) {
            // placeCount is formatted into moments_needs_place. The 12dp padding sits inside the
            // toggleable surface, so the padded area is tappable too.
            Text(
                stringResource(R.string.moments_needs_place, placeCount),
                modifier = Modifier.padding(12.dp),
            )
        }
    }
}
