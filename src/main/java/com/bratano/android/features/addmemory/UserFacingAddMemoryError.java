/*
 * Lets an error supply a string resource id for its user-visible message.
 */
package com.bratano.android.features.addmemory;

public interface UserFacingAddMemoryError {
    int getMessageRes();
}
