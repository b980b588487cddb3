/*
 * Exposes a property reference that reads a shared moment summary's id.
 */
package com.bratano.android.features.sharing

import com.bratano.android.core.model.SharedMomentSummary
import kotlin.reflect.KProperty1

internal val sharedMomentListIdProperty: KProperty1<SharedMomentSummary, String> = SharedMomentSummary::id
