/*
 * Checked exception for a video preview that could not be built, carrying a fixed English detail
 * message and a dedicated user-facing string resource.
 */
package com.bratano.android.features.addmemory;

import com.bratano.android.R;

public final class VideoMediaPreparationException extends Exception implements UserFacingAddMemoryError {
    @Override
    public final int getMessageRes() {
        return R.string.add_memory_video_preview_failed;
    }

    public VideoMediaPreparationException() {
        super("A video preview could not be created for this item.");
    }
}
