/*
 * Holds a single seen flag: hasSeen reads it and markSeen sets it.
 */
package com.bratano.android.features.albums;

public interface SharePrivacyEducationStore {
    boolean hasSeen();

    void markSeen();
}
