/*
 * Builds two composable lambdas for the saved-places screen: a top bar with an optional status
 * banner above it, and a wrapper for the add-memory form. The top-bar lambda reads the shared
 * MutableState holders while composing, so a change to the saved content, selection or busy flag
 * recomposes it. It passes the same holders on to the add-from-map button.
 */
package com.bratano.android.features.places

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.bratano.android.R
import com.bratano.android.core.model.FamilyCollection
import com.bratano.android.core.network.AnalyticsService
import com.bratano.android.features.addmemory.AddMemoryRepository
import com.bratano.android.features.addmemory.AddMemoryScreen
import com.bratano.android.features.map.SavedPlacesContent
import com.bratano.android.features.uploads.MomentUploadQueue
import com.bratano.android.i18n.AndroidAppStrings
import com.bratano.android.ui.PageTopBar
import com.bratano.android.i18n.formatMonthDayTime
import java.time.Instant
import java.time.ZoneId
import com.bratano.android.core.designsystem.OfflineBanner
import coil3.decode.DecodeUtils
import androidx.tracing.Trace

internal fun savedPlacesTopBarContent(
  error: String?,
  onBack: () -> Unit,
  saved: MutableState<SavedPlacesContent?>,
  strings: AndroidAppStrings,
  selected: MutableState<String?>,
  busy: MutableState<Boolean>,
  showHeaderActions: Boolean,
  canAdd: Boolean,
  addFormVisible: MutableState<Boolean>,
  addFormError: MutableState<String?>,
): @Composable () -> Unit {
  return {
    Column {
      // An explicit error wins; otherwise describe the cached state of the saved places.
      val banner = error ?: saved.value?.let { content ->
        val zone = ZoneId.systemDefault()
        // Null when no cache time exists, which sends stale content to the plain refreshing text.
        // The seconds are widened to Long and shown in the device's default zone.
        val savedAt = content.cachedAtEpochSeconds?.let { seconds ->
          formatMonthDayTime(strings, Instant.ofEpochSecond(seconds.toLong()).atZone(zone))
        }
        val loadError = content.loadError
        // The branches are checked from top to bottom. A load error on stale data with a known
        // save time shows both. Any other load error shows alone. Stale data shows the refreshing
        // text, with or without the time. Fresh data with no error gives no banner. For example, a
        // non-null loadError with isStale false shows the loadError text itself.
        when {
          loadError != null && content.isStale && savedAt != null ->
            strings.get(R.string.status_error_saved_at, loadError, savedAt)
          loadError != null -> loadError
          content.isStale && savedAt != null -> strings.get(R.string.places_refreshing_from, savedAt)
          content.isStale -> strings.get(R.string.places_refreshing)
          else -> null
        }
      }
      if (banner != null) {
        OfflineBanner(banner)
      }
      // Back stays disabled while a place is selected or an operation is busy.
      PageTopBar(
        stringResource(R.string.places_title),
        onBack,
        backEnabled = selected.value == null && !busy.value,
        backLabel = stringResource(R.string.profile_back_to_map),
      ) {
        SavedPlacesAddFromMapButton(showHeaderActions, canAdd, selected, busy, addFormVisible, addFormError)
      }
    }
  }
}

/**
 * Arguments go to AddMemoryScreen by position. Swapping two same-typed ones, such as
 * canManageVisibility and canUpload or onClose and onCancel, would still compile but behave
 * differently.
 */
internal fun savedPlacesAddMemoryContent(
  repository: AddMemoryRepository,
  collections: List<FamilyCollection>,
  placeId: String?,
  canManageVisibility: Boolean,
  canUpload: Boolean,
  analytics: AnalyticsService,
  uploadQueue: MomentUploadQueue,
  onClose: () -> Unit,
  onSaved: (String) -> Unit,
  onCancel: () -> Unit,
): @Composable () -> Unit {
  return {
    AddMemoryScreen(
      repository,
      collections,
      placeId,
      canManageVisibility,
      canUpload,
      analytics,
      uploadQueue,
      onClose,
      onSaved,
      onCancel,
    )
  }
}
