package com.bratano.android.features.sharing

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.`Latch$await$2$2`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.window.`AndroidPopup_androidKt$SimpleStack$1$1$3`

import com.bratano.android.features.albums.`AlbumDetailScreenKt$AlbumDetailScreen$lambda$45$1$0$$inlined$items$default$8`
import com.bratano.android.features.profile.`ProfileScreenKt$$ExternalSyntheticLambda57`
import com.bratano.android.features.support.`LegalLinksKt$$ExternalSyntheticLambda1`
import com.bratano.android.features.support.`LegalLinksKt$$ExternalSyntheticLambda4`
import com.bratano.android.i18n.AndroidAppStrings

import kotlinx.coroutines.CoroutineScope

class SharedLinksListContent(
    val errorMessage: MutableState<String?>,
    val isLoading: MutableState<Boolean>,
    val links: MutableState<List<Any?>>,
    val headerActionState: MutableState<Any?>,
    val rowActionState: MutableState<Any?>,
    val repository: SharingRepository,
    val strings: AndroidAppStrings,
    val workingLinks: ArrayList<Any?>,
    val endedLinks: ArrayList<Any?>,
    val scope: CoroutineScope,
    val isOwner: Boolean
) : Function1<LazyListIntervalContent, Unit> {

    override fun invoke(content: LazyListIntervalContent) {
        val explanationContent = ShareLinkSheetsKt.`lambda$60054312`
        LazyListIntervalContent.`item$default`(content, "explanation", explanationContent)
        val value = errorMessage.value
        if (value != null) {
            val errorContent = `LegalLinksKt$$ExternalSyntheticLambda4`(value, 9.toByte())
            LazyListIntervalContent.`item$default`(
                content, "error",
                ComposableLambdaImpl(-1607836152, true, errorContent),
            )
        }
        val loading = isLoading.value
        if (loading && links.value.isEmpty()) {
            val loadingContent = ShareLinkSheetsKt.`_lambda$_784826749`
            LazyListIntervalContent.`item$default`(content, "loading", loadingContent)
        } else if (links.value.isEmpty()) {
            val emptyContent = ShareLinkSheetsKt.`_lambda$_1888518612`
            LazyListIntervalContent.`item$default`(content, "empty", emptyContent)
        } else {
            val headerContent = `ProfileScreenKt$$ExternalSyntheticLambda57`(workingLinks, isOwner, headerActionState, rowActionState)
            val headerLambda = ComposableLambdaImpl(1740245452, true, headerContent)
            LazyListIntervalContent.`item$default`(
                content, "working-header", headerLambda,
            )
            if (workingLinks.isEmpty()) {
                val noneWorkingContent = ShareLinkSheetsKt.`lambda$1625203239`
                LazyListIntervalContent.`item$default`(
                    content, "none-working", noneWorkingContent,
                )
            }
            val workingKey = `LegalLinksKt$$ExternalSyntheticLambda1`(19.toByte())
            val workingKeyFactory = `Latch$await$2$2`(workingKey, workingLinks, 14.toByte())
            val workingContentType = `AndroidPopup_androidKt$SimpleStack$1$1$3`(workingLinks, 1.toByte())
            val workingItemContent = `AlbumDetailScreenKt$AlbumDetailScreen$lambda$45$1$0$$inlined$items$default$8`(
                workingLinks, scope, repository, strings, isOwner, rowActionState, errorMessage, links
            )
            val workingItemLambda = ComposableLambdaImpl(802480018, true, workingItemContent)
            content.items(workingLinks.size, workingKeyFactory, workingContentType, workingItemLambda)
            if (!endedLinks.isEmpty()) {
                val endedHeaderContent = ShareLinkSheetsKt.`_lambda$_389635682`
                LazyListIntervalContent.`item$default`(
                    content, "ended-header", endedHeaderContent,
                )
                val endedKey = `LegalLinksKt$$ExternalSyntheticLambda1`(20.toByte())
                val endedKeyFactory = `Latch$await$2$2`(endedKey, endedLinks, 15.toByte())
                val endedContentType = `AndroidPopup_androidKt$SimpleStack$1$1$3`(endedLinks, 2.toByte())
                val endedItemContent = `SharedLinksScreenKt$SharedLinksScreen$lambda$22$1$0$0$$inlined$items$default$8`(endedLinks)
                val endedItemLambda = ComposableLambdaImpl(802480018, true, endedItemContent)
                content.items(endedLinks.size, endedKeyFactory, endedContentType, endedItemLambda)
            }
        }
        return Unit
    }
}
