/*
 * Empty interface with no methods, so it declares no behaviour of its own.
 */
package com.bratano.android.features.addmemory;

public interface ImageStorageObjectCleaner {
}
