/*
 * Four reasons a selected media item can be refused, such as being unsupported or unreadable.
 */
package com.bratano.android.features.addmemory;

public enum MediaSelectionRejection {
    UNSUPPORTED,
    ACCESS,
    UNREADABLE,
    SCREEN_CAPTURE
}
