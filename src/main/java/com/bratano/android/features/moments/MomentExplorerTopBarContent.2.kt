package com.bratano.android.features.moments

import androidx.compose.runtime.Composer

import kotlin.jvm.functions.Function2

class MomentExplorerTopBarContent(
    private val title: String,
    private val showNavigation: Boolean,
    private val count: Int,
    private val onBackClick: () -> Unit,
    private val onFilterClick: () -> Unit,
    private val onShareClick: () -> Unit,
    private val isSelecting: Boolean,
    private val isFiltered: Boolean,
    private val filterCount: Int,
    private val isRefreshing: Boolean,
    private val onRefreshClick: () -> Unit,
    private val onSelectClick: () -> Unit,
    private val onClearClick: () -> Unit,
) : Function2<Composer, Int, Unit> {

    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        MomentExplorerTopBar(
            title = title,
            showNavigation = showNavigation,
            count = count,
            onBackClick = onBackClick,
            onFilterClick = onFilterClick,
            onShareClick = onShareClick,
            isSelecting = isSelecting,
            isFiltered = isFiltered,
            filterCount = filterCount,
            isRefreshing = isRefreshing,
            onRefreshClick = onRefreshClick,
            onSelectClick = onSelectClick,
            onClearClick = onClearClick,
        )
    }
}
