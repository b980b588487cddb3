package com.bratano.android.features.map

import androidx.compose.runtime.MutableState

class FamilyMapFamilyMapLambda0Closure4x1(
    @JvmField val callbackState: MutableState<(MapCameraSnapshot) -> Unit>
) {
}
