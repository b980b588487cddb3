package com.bratano.android.features.moments

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.Composable

import com.bratano.android.core.model.MomentExplorerPage

import kotlinx.coroutines.CoroutineScope

@Suppress("LongParameterList", "UndocumentedPublicClass", "PackageNaming")
internal class MomentExplorerScreenMomentExplorerBodyClosure1x1(
    private val scrollTarget: String?,
    private val page: MomentExplorerPage?,
    private val listState: LazyStaggeredGridState,
    private val newHeader: (@Composable () -> Unit)?,
    private val withoutPlaceCount: Int,
    private val onScrolledToTarget: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    /**
     * A null target does nothing. Otherwise onScrolledToTarget runs on every path: when the moment
     * is already visible, after scrolling to it, or when it is missing from the page.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val id = scrollTarget ?: return
        val index = page?.moments?.indexOfFirst { it.id == id } ?: -1
        // With the header and the without-place row present, the moment at index 3 scrolls to item
        // 3 + 1 + 1 + 1 = 6.
        if (index >= 0) {
            // Já visível: não é preciso deslocar a grelha.
            if (listState.layoutInfo.visibleItemsInfo.any { item -> item.key == id }) {
                onScrolledToTarget()
                return
            }
            // Antes dos momentos vêm um item fixo, o eventual cabeçalho de novos
            // momentos e a eventual linha dos momentos sem lugar.
            listState.scrollToItem(
                index + ((if (newHeader != null) 1 else 0) + 1 + (if (withoutPlaceCount > 0) 1 else 0)),
            )
        }
        onScrolledToTarget()
    }
}
