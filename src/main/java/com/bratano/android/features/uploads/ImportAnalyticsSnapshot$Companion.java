/*
 * Gives callers the shared ImportAnalyticsSnapshot serializer through the companion object.
 */
package com.bratano.android.features.uploads;

import kotlinx.serialization.KSerializer;

public final class ImportAnalyticsSnapshot$Companion {

    public final KSerializer serializer() {
        return ImportAnalyticsSnapshot$$serializer.INSTANCE;
    }

}
