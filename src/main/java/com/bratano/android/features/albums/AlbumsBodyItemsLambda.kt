/*
 * Adds the albums list rows to a LazyListScope when invoked. In order these are a search field, an
 * owner filter when there is more than one owner, an empty-results row, one row per result and a
 * trailing refreshing row. The data and callbacks all come from the constructor, so each
 * invocation lays out rows from that one snapshot of values.
 */
package com.bratano.android.features.albums

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.bratano.android.R
import com.bratano.android.core.model.FamilyCollection

class AlbumsBodyItemsLambda(
    val ownerFilters: List<String>,
    val results: List<FamilyCollection>,
    val refreshing: Boolean,
    val searchQuery: String,
    val onSearchChange: (String) -> Unit,
    val selectedOwner: String?,
    val onOwnerSelected: (String?) -> Unit,
    val onAlbumClick: (FamilyCollection) -> Unit,
    val onAlbumAction: ((FamilyCollection) -> Unit)?,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        val content = scope
        content.item("search") {
            OutlinedTextField(
                value = searchQuery,
                onValueChange = onSearchChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.albums_search)) },
                singleLine = true,
            )
        }
        // The owner filter needs at least two owners to choose between, so a list of size 1, for
        // example, adds no filter row.
        if (ownerFilters.size > 1) {
            content.item("owner-filter") { AlbumOwnerFilter(ownerFilters, selectedOwner, onOwnerSelected) }
        }
        // When results are empty, the items call below still runs, but with size 0 it adds no
        // rows, so only this placeholder shows.
        if (results.isEmpty()) {
            content.item("empty-search", content = emptySearchItem)
        }
        val size = results.size
        val keyLambda = AlbumsItemsFunction(results, 0.toByte())
        val contentTypeLambda = AlbumsItemsFunction(results, 3.toByte(), false)
        val rowLambda = AlbumsItemContent(results, onAlbumClick, onAlbumAction)
        // Keys come from keyLambda with a non-null assertion, so a null key throws. Compose also
        // rejects duplicate keys, so each result must map to a distinct key.
        content.items(size, { keyLambda(it)!! }, contentTypeLambda) { rowLambda(this, it) }
        // The refreshing row is added last, so it sits below every result row.
        if (refreshing) {
            content.item("refreshing", content = refreshingItem)
        }
        return Unit
    }
}
