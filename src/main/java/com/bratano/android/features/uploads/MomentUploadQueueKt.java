/*
 * Turns an upload failure into a localized user message by checking the exception's type. Media
 * and create failures are checked first, then server API errors, and the general retryable test
 * comes last. A type that matches several checks therefore gets the earliest message. Anything
 * unmatched gets the generic failure text.
 */
package com.bratano.android.features.uploads;

import com.bratano.android.R;
import com.bratano.android.core.network.MobileApiException;
import com.bratano.android.features.addmemory.AddMemoryRepositoryKt;
import com.bratano.android.features.addmemory.AmbiguousMomentCreateException;
import com.bratano.android.features.addmemory.ImageStorageUploadException;
import com.bratano.android.features.addmemory.MediaItemsNeedAttentionException;
import com.bratano.android.i18n.AndroidAppStrings;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class MomentUploadQueueKt {

    public static final String uploadFailureMessage(AndroidAppStrings androidAppStrings, Throwable e) {
        Intrinsics.checkNotNullParameter(androidAppStrings, "<this>");
        if (e instanceof MediaItemsNeedAttentionException) {
            return androidAppStrings.get(R.string.uploads_files_need_attention);
        }
        if (e instanceof AmbiguousMomentCreateException) {
            return androidAppStrings.get(R.string.uploads_ambiguous_create);
        }
        if (e instanceof ImageStorageUploadException.TooLarge) {
            return androidAppStrings.get(R.string.uploads_media_too_large);
        }
        if (e instanceof ImageStorageUploadException.NotPermitted) {
            return androidAppStrings.get(R.string.uploads_not_permitted);
        }
        if (e instanceof ImageStorageUploadException.SourceUnavailable) {
            return androidAppStrings.get(R.string.uploads_source_gone);
        }
        if (e instanceof ImageStorageUploadException.MissingAccessToken) {
            return androidAppStrings.get(R.string.add_memory_session_refresh);
        }
        // A server error shows its own userMessage unless that text is empty or only whitespace.
        if (e instanceof MobileApiException.Api) {
            String it = ((MobileApiException.Api) e).userMessage;
            if (StringsKt.isBlank(it)) {
                return androidAppStrings.get(R.string.uploads_generic_failure);
            }
            return it;
        }
        // Reached only by exceptions that none of the checks above matched, so those specific
        // messages take priority over this one.
        if (AddMemoryRepositoryKt.isRetryableSaveFailure(e)) {
            return androidAppStrings.get(R.string.add_memory_upload_interrupted);
        }
        return androidAppStrings.get(R.string.uploads_generic_failure);
    }

}
