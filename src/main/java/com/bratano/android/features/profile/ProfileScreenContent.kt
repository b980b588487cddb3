/*
 * Renders the body of the profile screen inside the padding it is given, using state holders that
 * the caller creates and passes in. On each recomposition it reads profileState and loading. When
 * nothing is loaded yet and a load is running, it shows only a progress spinner that is announced
 * to accessibility services. Otherwise it builds a LazyColumn and hands the rows to
 * ProfileLazyListContent. That builder receives the holders themselves rather than their current
 * values.
 */
package com.bratano.android.features.profile

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.bratano.android.R
import com.bratano.android.core.model.Child
import com.bratano.android.i18n.AndroidAppStrings

import java.time.LocalDate
import androidx.compose.ui.platform.AndroidUriHandler

/**
 * Holds MutableState holders rather than plain values, so any `.value` read inside invoke ties
 * that composable to the holder and recomposes it when the holder changes.
 */
class ProfileScreenContent(
    private val strings: AndroidAppStrings,
    private val mutationsAllowed: Boolean,
    private val uriHandler: UriHandler,
    private val context: Context,
    private val profileState: MutableState<ProfileContent>,
    private val loading: MutableState<Boolean>,
    private val nameDraft: MutableState<String>,
    private val mutationError: MutableState<String?>,
    private val showNameDialog: MutableState<Boolean>,
    private val isMutating: MutableState<Boolean>,
    private val editingChild: MutableState<Child?>,
    private val isAddingChild: MutableState<Boolean>,
    private val draftName: MutableState<String>,
    private val draftBirthDate: MutableState<LocalDate?>,
    private val removingChild: MutableState<Child?>,
    private val showDeleteDialog: MutableState<Boolean>,
)
{
    /**
     * The values padding comes from the enclosing scaffold and is applied in both branches, before
     * any padding of this screen's own.
     */
    @Composable
    operator fun invoke(values: PaddingValues)
    {
        // me is read once here and may be null; it is passed through unchanged to the list
        // builder.
        val me = profileState.value.me

        // Nothing loaded yet: show only the progress indicator
        if (me == null &&
            profileState.value.collections == null &&
            loading.value
        ) {
            // The string is resolved here because the semantics block below is not composable and
            // cannot call stringResource itself.
            val loadingText = stringResource(R.string.profile_loading)

            // Without fillMaxSize the spinner sits at the start of the area, inset by the scaffold
            // padding plus 16dp.
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(values)
                    .padding(16.dp)
                    .semantics {
                        this@semantics.contentDescription = loadingText
                        // A polite live region lets screen readers announce the loading text when
                        // it appears, without interrupting current speech.
                        this@semantics.liveRegion = LiveRegionMode.Polite
                    },
            )
        } else {
            val profileScreenLabel = stringResource(R.string.profile_screen)

            // This branch also runs when me is null but collections is loaded, or when nothing is
            // loaded and loading is false, so the list content must cope with a null me.
            LazyColumn(
                modifier = Modifier.fillMaxSize()
                    .padding(values)
                    .semantics {
                        this@semantics.contentDescription = profileScreenLabel
                    },
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The builder is constructed and then called at once with this LazyListScope; the
                // arguments are positional, so their order must match its constructor.
                ProfileLazyListContent(
                    strings,
                    me,
                    profileState,
                    nameDraft,
                    mutationError,
                    showNameDialog,
                    mutationsAllowed,
                    isMutating,
                    editingChild,
                    isAddingChild,
                    draftName,
                    draftBirthDate,
                    removingChild,
                    showDeleteDialog,
                    uriHandler,
                    context
                )(this)
            }
        }
    }
}
