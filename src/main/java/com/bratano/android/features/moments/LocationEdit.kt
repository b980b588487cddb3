package com.bratano.android.features.moments

import com.bratano.android.core.model.PlaceSearchResult

/** What an edit does to a moment's place. */
sealed interface LocationEdit {
    data class Selected(val place: PlaceSearchResult) : LocationEdit

    data object Removed : LocationEdit

    data object Unchanged : LocationEdit
}
