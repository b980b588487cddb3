/*
 * Keyed store of AddMemoryDraftSnapshot values: read, write and delete each take a string key and
 * a continuation, and delete and write require specific repository continuation types.
 */
package com.bratano.android.core.database;

import com.bratano.android.features.addmemory.AddMemoryRepository$clearDraft$1;
import com.bratano.android.features.addmemory.AddMemoryRepository$persistDraft$1;

import kotlin.coroutines.Continuation;

public interface AddMemoryDraftCache {

    Object delete(String key, AddMemoryRepository$clearDraft$1 continuation);

    Object read(String key, Continuation continuation);

    Object write(String key, AddMemoryDraftSnapshot snapshot, AddMemoryRepository$persistDraft$1 continuation);
}
