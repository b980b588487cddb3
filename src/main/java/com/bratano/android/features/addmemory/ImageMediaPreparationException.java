/*
 * Checked error raised when a preview image cannot be made; it carries a string resource for the
 * message shown to the user.
 */
package com.bratano.android.features.addmemory;

import com.bratano.android.R;

public final class ImageMediaPreparationException extends Exception implements UserFacingAddMemoryError {
    public ImageMediaPreparationException() {
        super("A preview image could not be created for this item.");
    }

    @Override
    public final int getMessageRes() {
        return R.string.add_memory_image_preview_failed;
    }
}
