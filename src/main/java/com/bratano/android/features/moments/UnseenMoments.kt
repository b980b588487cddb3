package com.bratano.android.features.moments

import androidx.compose.runtime.staticCompositionLocalOf
import com.bratano.android.core.network.BrataNoApi
import com.bratano.android.ui.MarkMomentSeenAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The Moments this session has marked seen; each mark is reported to the backend once. */
class UnseenMoments(
    val api: BrataNoApi,
    private val scope: CoroutineScope,
) {
    val seen = MutableStateFlow<Set<String>>(emptySet())

    /** Counts the marks the backend took, for screens that refresh their unseen counts. */
    val changes = MutableStateFlow(0)

    /** Marks [momentId] seen; null when it already was. */
    fun markMomentSeen(momentId: String, countChange: Boolean): Job? {
        if (momentId in seen.value) return null
        seen.update { it + momentId }
        return scope.launch { MarkMomentSeenAction(this@UnseenMoments, momentId, countChange)() }
    }
}

val LocalUnseenMoments = staticCompositionLocalOf<UnseenMoments?> { null }
