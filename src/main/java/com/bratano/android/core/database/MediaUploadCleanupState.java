/*
 * Lists four media upload cleanup states; ENTRIES is built once from values() in declaration
 * order.
 */
package com.bratano.android.core.database;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MediaUploadCleanupState {
   PLANNED,
   CHECKPOINTED,
   RECONCILIATION_REQUIRED,
   UNLINKED_PLAYBACK;

   private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

   MediaUploadCleanupState() {
   }
}
