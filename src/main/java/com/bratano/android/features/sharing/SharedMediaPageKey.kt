/*
 * Turns a page index into that item's id, used as the pager key.
 */
package com.bratano.android.features.sharing

import com.bratano.android.core.model.SharedMedia

internal class SharedMediaPageKey(
    private val items: List<SharedMedia>,
) : (Int) -> Any {
    override fun invoke(it: Int): Any = items[it].id
}
