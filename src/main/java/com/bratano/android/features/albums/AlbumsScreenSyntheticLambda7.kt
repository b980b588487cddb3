/*
 * Builds the albums screen content for the padding it is given. It reads the current content,
 * create-form and error states, wraps each state write in a callback and passes everything to
 * AlbumsBody. Reading the states' values here makes this block recompose whenever any of them
 * changes.
 */
package com.bratano.android.features.albums

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.features.catchup.CatchUpRepository
import com.bratano.android.features.moments.MomentDetailRepository
import androidx.compose.runtime.Composer

class AlbumsScreenSyntheticLambda7(
    val catchUpRepository: CatchUpRepository?,
    val momentDetailRepository: MomentDetailRepository?,
    val contentState: MutableState<AlbumsContent>,
    val canCreateState: MutableState<Boolean>,
    val createNameState: MutableState<String>,
    val createErrorState: MutableState<String?>,
    val retryKeyState: MutableIntState,
    val apiErrorState: MutableState<FamilyCollection?>,
    val watchNewErrorState: MutableState<FamilyCollection?>,
) {
    @Composable
    operator fun invoke(values: PaddingValues) {
        val content = contentState.value
        val canCreate = canCreateState.value
        val createName = createNameState.value
        // remember has no keys, so each setter is created once and keeps writing to the state
        // objects captured at first composition.
        val arg6 = remember { { value: String -> createNameState.value = value } }
        val createError = createErrorState.value
        val arg8 = remember { { value: String? -> createErrorState.value = value } }
        // Retry adds one to the shared key, for example 2 becomes 3.
        val arg9 = remember { { retryKeyState.intValue += 1 } }
        val arg10 = remember { { value: FamilyCollection -> apiErrorState.value = value } }
        // Watching new moments is only offered when both repositories are available
        val onWatchNew: ((FamilyCollection) -> Unit)? = if (catchUpRepository != null && momentDetailRepository != null) {
            // Choosing an album for watch-new only stores it in watchNewErrorState. Nothing else
            // runs here.
            val arg14 = remember { { value: FamilyCollection -> watchNewErrorState.value = value } }
            val function = arg14
            function
        } else {
            null
        }
        // fillMaxSize comes before padding, so the body fills the screen and then insets its
        // content by the given values.
        AlbumsBody(
            content,
            canCreate,
            createName,
            arg6,
            createError,
            arg8,
            arg9,
            arg10,
            onWatchNew,
            Modifier.fillMaxSize().padding(values),
        )
    }
}
