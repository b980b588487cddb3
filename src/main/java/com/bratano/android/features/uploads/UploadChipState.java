/*
 * Common type for the upload chip's states; its default title picks the display text for each of
 * the four implementations.
 */
package com.bratano.android.features.uploads;

import androidx.media3.transformer.DefaultDecoderFactory$Builder$$ExternalSyntheticLambda0;

import com.bratano.android.R;
import com.bratano.android.i18n.AndroidAppStrings;

public interface UploadChipState {

    default String title(AndroidAppStrings androidAppStrings) {
        if (this instanceof UploadChipState$Working) {
            return ((UploadChipState$Working) this).detail;
        }
        // WaitingForNetwork has no fields, so it is matched by equality with its shared instance.
        if (equals(UploadChipState$WaitingForNetwork.INSTANCE)) {
            return androidAppStrings.get(R.string.uploads_waiting_for_network);
        }
        if (this instanceof UploadChipState$Failed) {
            return androidAppStrings.plural(R.plurals.uploads_moments_need_you, ((UploadChipState$Failed) this).momentCount);
        }
        if (this instanceof UploadChipState$Finished) {
            // A count of zero shows the plain saved text; a count of 3 uses the plural form with
            // 3.
            return ((UploadChipState$Finished) this).momentCount == 0 ? androidAppStrings.get(R.string.uploads_saved) : androidAppStrings.plural(R.plurals.uploads_moments_saved,
                    ((UploadChipState$Finished) this).momentCount);
        }
        DefaultDecoderFactory$Builder$$ExternalSyntheticLambda0.m();
        return null;
    }

}
