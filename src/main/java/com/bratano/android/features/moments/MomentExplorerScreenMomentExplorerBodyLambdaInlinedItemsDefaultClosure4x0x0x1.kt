/*
 * Maps a grid index to the moment at that position: variant 0 returns its id, and any other
 * variant returns null.
 */
package com.bratano.android.features.moments

import com.bratano.android.core.model.MomentSummary
import java.util.AbstractList

/**
 * Chave (variante 0) ou tipo de conteúdo (restantes) de cada momento da grelha.
 */
@Suppress("MaxLineLength", "UndocumentedPublicClass", "PackageNaming")
internal class MomentExplorerScreenMomentExplorerBodyLambdaInlinedItemsDefaultClosure4x0x0x1(
    private val items: List<MomentSummary>,
    private val variant: Byte,
    ) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        if (variant.toInt() == 0) {
            return MomentSummary::id.get(items[index])
        }
        // Other variants still read items[index]. An index outside 0 until items.size therefore
        // throws for every variant.
        items[index]
        return null
    }
}
