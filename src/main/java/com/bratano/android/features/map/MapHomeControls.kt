/*
 * Composables that draw the map home screen's overlay: the top bar with the album chooser and
 * place search, the search results panel, the bottom actions, the menu sheet and the intro cards.
 * None of them keeps state of its own. Every flag and text comes in as a parameter, and every tap
 * goes out through a callback. The caller must therefore store what the callbacks report and pass
 * it back in, so that flags such as isSearchExpanded and isChooserOpen change at all. One
 * MapPlaceSearchState drives both the spinner inside the search field and the content of
 * MapPlaceSearchPanel.
 */
package com.bratano.android.features.map

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.bratano.android.R
import com.bratano.android.core.designsystem.FloatingSurface
import com.bratano.android.core.designsystem.LocalBrataNoColors
import com.bratano.android.core.designsystem.OfflineBanner
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.model.PlaceSearchResult

/**
 * The row over the map: menu, the album shown (a chooser of the loaded albums), search and locate-me; below it the
 * search field while searching, what the location lookup found and the map's status with a refresh.
 */
@Composable
fun MapTopControls(
    content: MapHomeContent,
    isSearchExpanded: Boolean,
    isChooserOpen: Boolean,
    query: String,
    searchState: MapPlaceSearchState,
    locationState: CurrentLocationState,
    statusText: String,
    onMenuClick: () -> Unit,
    onQueryChange: (String) -> Unit,
    onSelectCollection: (String) -> Unit,
    onClearSearch: () -> Unit,
    onSearchExpandedChange: (Boolean) -> Unit,
    onChooserOpenChange: (Boolean) -> Unit,
    onLocateClick: () -> Unit,
    onRefreshClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = LocalBrataNoColors.current
    // statusBarsPadding comes before padding(12.dp), so the 12 dp gap is measured from below the
    // status bar rather than from the screen edge.
    Column(
        modifier = modifier.fillMaxWidth().statusBarsPadding().padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The menu button: MapHomeScreenLambda10 is built with the drawable, the label and
            // onMenuClick, then invoked at once. The search and locate buttons below use the same
            // call shape, and this one passes true and false in the fifth and sixth places.
            MapHomeScreenLambda10(R.drawable.ic_more_vert, stringResource(R.string.map_menu), onMenuClick, Modifier, true, false, 0, 0)()
            // weight(1f) gives the title every width the three fixed buttons leave. DropdownMenu
            // sits in the same Box so that it is placed against the title.
            Box(modifier = Modifier.weight(1f)) {
                // A null selectedCollectionName, meaning no album is chosen, falls back to the
                // default album name.
                val title = content.selectedCollectionName ?: stringResource(R.string.collection_default_name)
                // A tap sends the negation of the current flag. Unless the caller stores it and
                // passes it back as isChooserOpen, the menu never changes state.
                FloatingSurface(
                    modifier = Modifier.fillMaxWidth().clickable(role = Role.Button) { onChooserOpenChange(!isChooserOpen) },
                    shape = CircleShape,
                ) {
                    Box(modifier = Modifier.padding(vertical = 10.dp)) {
                        // The family name is passed only when it is not blank and differs from the
                        // title. For example, a family name "Home" with the title "Home" gives
                        // null, so the same word is not shown twice.
                        MapHomeScreenLambda15(content.snapshot?.familyName?.takeIf { it.isNotBlank() && it != title }, title)()
                    }
                }
                // Dismissal always sends false, unlike the title tap, which toggles.
                DropdownMenu(expanded = isChooserOpen, onDismissRequest = { onChooserOpenChange(false) }) {
                    // A null collections holder or a null list both give no items, yet the menu
                    // still opens when isChooserOpen is true.
                    content.collections?.collections.orEmpty().forEach { collection ->
                        val label = stringResource(R.string.map_album_a11y, collection.displayName)
                        // Each item's accessibility label is built from that album's display name
                        // and handed to MapHomeScreenLambda38 along with the collection and the
                        // content.
                        @Suppress("UNCHECKED_CAST")
                        DropdownMenuItem(
                            text = { Text(collection.displayName) },
                            onClick = MapHomeScreenLambda37(onSelectCollection, collection, 0),
                            modifier = Modifier.semantics(
                                properties = MapHomeScreenLambda38(label, collection, content, 0) as SemanticsPropertyReceiver.() -> Unit,
                            ),
                        )
                    }
                }
            }
            // The search button passes isSearchExpanded in the sixth place, where the menu button
            // passes false. Its tap asks the caller to flip the expanded flag.
            MapHomeScreenLambda10(
                android.R.drawable.ic_menu_search,
                stringResource(R.string.place_search),
                { onSearchExpandedChange(!isSearchExpanded) },
                Modifier,
                true,
                isSearchExpanded,
                0,
                0,
            )()
            // For locate, the fifth argument is false only while the state is Locating, and the
            // sixth is true only when it is Ready.
            MapHomeScreenLambda10(
                android.R.drawable.ic_menu_mylocation,
                stringResource(R.string.picker_use_my_location),
                onLocateClick,
                Modifier,
                locationState !is CurrentLocationState.Locating,
                locationState is CurrentLocationState.Ready,
                0,
                0,
            )()
        }
        // The field exists only while expanded. Because the query lives with the caller, closing
        // and reopening the field keeps the typed text.
        if (isSearchExpanded) {
            FloatingSurface(shape = CircleShape) {
                // In the trailing slot the spinner wins over the clear button, so no clear button
                // shows while Searching, even with text. An empty query that is not being searched
                // shows nothing. The transparent container colours let the FloatingSurface's own
                // shape and background show through.
                TextField(
                    value = query,
                    onValueChange = onQueryChange,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text(stringResource(R.string.place_search)) },
                    singleLine = true,
                    trailingIcon = {
                        if (searchState is MapPlaceSearchState.Searching) {
                            CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                        } else if (query.isNotEmpty()) {
                            IconButton(onClick = onClearSearch) {
                                Icon(painterResource(android.R.drawable.ic_menu_close_clear_cancel), stringResource(R.string.picker_clear_search))
                            }
                        }
                    },
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                    ),
                )
            }
        }
        // PermissionDenied joins the title and body strings with ". " into one message, and
        // Unavailable has its own string. Every other state, Locating and Ready included, gives
        // null, and nothing is drawn.
        val locationMessage = when (locationState) {
            is CurrentLocationState.PermissionDenied -> stringResource(R.string.location_access_off_title) + ". " +
                stringResource(R.string.location_access_off_body)
            is CurrentLocationState.Unavailable -> stringResource(R.string.picker_location_unavailable)
            else -> null
        }
        if (locationMessage != null) {
            FloatingSurface {
                // A polite live region lets screen readers announce the message when it appears or
                // changes, without interrupting speech already under way.
                Text(
                    locationMessage,
                    modifier = Modifier.padding(12.dp).semantics { liveRegion = LiveRegionMode.Polite },
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        // An empty status hides the whole row, so the refresh button can only be reached while
        // there is a status to show.
        if (statusText.isNotEmpty()) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The banner takes the leftover width, while the refresh button keeps its natural
                // size.
                OfflineBanner(statusText, Modifier.weight(1f))
                FloatingSurface(shape = CircleShape) {
                    TextButton(onClick = onRefreshClick) { Text(stringResource(R.string.place_refresh), color = colors.accentText) }
                }
            }
        }
    }
}

/** The album being loaded: "Loading <album>…" beside a small spinner. */
@Composable
fun MapLoadingAlbumNotice(albumName: String) {
    FloatingSurface {
        Row(Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            CircularProgressIndicator(Modifier.size(20.dp))
            // The album name is put into the string resource's format argument.
            Text(stringResource(R.string.map_loading_album, albumName))
        }
    }
}

/** What a place search found: a result to show on the map, an own place to open, or why there is nothing. */
@Composable
fun MapPlaceSearchPanel(
    query: String,
    state: MapPlaceSearchState,
    onRetry: () -> Unit,
    onSelect: (PlaceSearchResult) -> Unit,
    onOpen: (PlaceSearchResult) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // These colours are used only for the grey address line under each result.
    val colors = LocalBrataNoColors.current
    // Idle draws nothing at all, not even the Close button. Because of this early return, the Idle
    // branch below is never reached.
    if (state == MapPlaceSearchState.Idle) return
    FloatingSurface(modifier = modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(vertical = 8.dp)) {
            when (state) {
                MapPlaceSearchState.Idle -> Unit
                is MapPlaceSearchState.Searching -> Row(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                    Text(stringResource(R.string.map_searching))
                }
                is MapPlaceSearchState.Results -> if (state.places.isEmpty()) {
                    // The query is trimmed before being shown, so "  park " reads as "park". A
                    // live region announces that nothing was found.
                    Text(
                        stringResource(R.string.map_search_no_results, query.trim()),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp).semantics { liveRegion = LiveRegionMode.Polite },
                    )
                } else {
                    // A tap on a place with a placeId goes to onOpen. One whose placeId is null
                    // goes to onSelect instead.
                    state.places.forEach { place ->
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(role = Role.Button) { if (place.placeId != null) onOpen(place) else onSelect(place) }
                                .padding(horizontal = 16.dp, vertical = 8.dp),
                        ) {
                            Text(place.name, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
                            // The address line appears only when address is not null.
                            place.address?.let { Text(it, color = colors.textSecondary, style = MaterialTheme.typography.bodySmall) }
                        }
                    }
                }
                is MapPlaceSearchState.Failed -> Row(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The failure text takes the free width, pushing retry to the end. What retry
                    // re-runs is up to the caller.
                    Text(stringResource(R.string.picker_search_failed), modifier = Modifier.weight(1f))
                    TextButton(onClick = onRetry) { Text(stringResource(R.string.common_retry)) }
                }
            }
            // Close is shown for every state that is not Idle, Searching included, and sits at the
            // end edge.
            TextButton(onClick = onDismiss, modifier = Modifier.align(Alignment.End).padding(end = 8.dp)) {
                Text(stringResource(R.string.common_close))
            }
        }
    }
}

/** The bottom of the map: the moments pill (with the new ones to watch) and the add-memory button. */
@Composable
fun MapBottomActions(
    momentCount: Int,
    unseenCount: Int,
    showMoments: Boolean,
    showUnseen: Boolean,
    showAdd: Boolean,
    onMomentsClick: () -> Unit,
    onUnseenClick: () -> Unit,
    onAddClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // navigationBarsPadding comes before the 16 dp padding, so the gap is measured from above the
    // navigation bar. Bottom alignment lines up the lower edges of the pill and the button when
    // their heights differ.
    Row(
        modifier = modifier.fillMaxWidth().navigationBarsPadding().padding(16.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        if (showMoments) {
            // The unseen count is zeroed when showUnseen is false, so unseenCount 3 with
            // showUnseen false passes 0. momentCount passes unchanged.
            MapHomeScreenLambda24(momentCount, if (showUnseen) unseenCount else 0, onMomentsClick, onUnseenClick, 0)()
        }
        // The weighted spacer keeps the add button at the end edge even when the pill is hidden.
        Spacer(modifier = Modifier.weight(1f))
        if (showAdd) {
            val label = stringResource(R.string.add_memory_new_moment)
            // The label is read outside the semantics block, because stringResource is composable
            // and cannot be called inside it. The icon's null description keeps the label from
            // being read twice.
            FloatingActionButton(onClick = onAddClick, modifier = Modifier.semantics { contentDescription = label }) {
                Icon(painterResource(R.drawable.ic_map_add), contentDescription = null, modifier = Modifier.size(24.dp))
            }
        }
    }
}

/** The map's menu sheet: profile, places, albums, shared links, settings and sign out. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MapMenuSheet(
    subtitle: String,
    showProfile: Boolean,
    showAlbums: Boolean,
    showSharedLinks: Boolean,
    showSettings: Boolean,
    onDismiss: () -> Unit,
    onProfileClick: () -> Unit,
    onPlacesClick: () -> Unit,
    onAlbumsClick: () -> Unit,
    onSharedLinksClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onSignOutClick: () -> Unit,
) {
    // ModalBottomSheet reports dismissal through onDismiss. The caller must then stop composing
    // this sheet for it to go away.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        // The flags and callbacks go to MapHomeScreenKtExternalSyntheticLambda112 in this order,
        // and it is invoked with the sheet's column scope as receiver. Places and sign out have no
        // show flag among these arguments.
        MapHomeScreenKtExternalSyntheticLambda112(
            subtitle, showProfile, onProfileClick, onPlacesClick, showAlbums, onAlbumsClick, showSharedLinks,
            onSharedLinksClick, showSettings, onSettingsClick, onSignOutClick,
        )(this)
    }
}

/** One entry of the map's menu; [accented] draws it in the accent colour. */
@Composable
fun MapMenuItem(text: String, onClick: () -> Unit, accented: Boolean = false) {
    // fillMaxWidth makes the whole row the tap target, not just the text.
    TextButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        // The text and accented are handed to MapHomeScreenLambda27, invoked with the button's row
        // scope as receiver.
        MapHomeScreenLambda27(text, accented)(this)
    }
}

/** Card over an empty map inviting the first moment. */
@Composable
fun FirstMomentEducationCard(onAdd: () -> Unit, modifier: Modifier = Modifier) {
    FloatingSurface(modifier = modifier.fillMaxWidth()) {
        // The card supplies only the full-width surface. Its content comes from
        // MapHomeScreenLambda106, given onAdd and two zeros.
        MapHomeScreenLambda106(onAdd, 0, 0)()
    }
}

/** Card shown the first time a shared album is on the map. */
@Composable
fun SharedAlbumIntroCard(
    collection: FamilyCollection,
    onGotIt: () -> Unit,
    onChoosePeople: () -> Unit,
    modifier: Modifier = Modifier,
    onGoAllMoments: () -> Unit,
) {
    // The colours are used for the secondary privacy text.
    val colors = LocalBrataNoColors.current
    FloatingSurface(modifier = modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(collection.displayName, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
            // canManage picks which privacy text is shown: the text for an album you manage, or
            // the one for an album shared with you.
            Text(
                stringResource(if (collection.canManage) R.string.album_people_privacy_own else R.string.album_people_privacy_shared),
                color = colors.textSecondary,
                style = MaterialTheme.typography.bodyMedium,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // "Choose people" appears only when canManage is true. Otherwise onChoosePeople is
                // never called from this card.
                if (collection.canManage) {
                    OutlinedButton(onClick = onChoosePeople) { Text(stringResource(R.string.map_choose_people)) }
                }
                // onGoAllMoments is the last parameter, after modifier, so callers may pass it as
                // a trailing lambda.
                OutlinedButton(onClick = onGoAllMoments) { Text(stringResource(R.string.map_go_all_moments)) }
                Button(onClick = onGotIt) { Text(stringResource(R.string.map_got_it)) }
            }
        }
    }
}
