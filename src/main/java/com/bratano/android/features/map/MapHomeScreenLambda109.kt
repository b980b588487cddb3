package com.bratano.android.features.map

import androidx.compose.runtime.ParcelableSnapshotMutableIntState

import io.sentry.`Breadcrumb$$ExternalSyntheticOutline0`

class MapHomeScreenLambda109(
    val state: ParcelableSnapshotMutableIntState,
    val classId: Byte
) : Function0<Unit> {

    override operator fun invoke() {
        `Breadcrumb$$ExternalSyntheticOutline0`.m(state, 1)
    }
}
