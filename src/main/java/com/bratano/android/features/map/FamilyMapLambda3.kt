package com.bratano.android.features.map

import androidx.compose.runtime.MutableState
import com.bratano.android.core.model.Coordinate

class FamilyMapLambda3(
    @JvmField val onMapClickState: MutableState<(Coordinate) -> Unit>
) {
}
