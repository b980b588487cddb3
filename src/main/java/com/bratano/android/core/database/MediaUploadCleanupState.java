package com.bratano.android.core.database;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

public enum MediaUploadCleanupState {
   PLANNED,
   CHECKPOINTED,
   RECONCILIATION_REQUIRED,
   UNLINKED_PLAYBACK;

   private static final EnumEntries ENTRIES = new EnumEntriesList(values());

   MediaUploadCleanupState() {
   }
}
