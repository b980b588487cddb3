/*
 * Enumerates four platform kinds, and $ENTRIES wraps values() as an entries list in declaration
 * order.
 */
package androidx.room3.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

public enum PlatformType {
    ANDROID,
    JVM,
    NATIVE,
    WEB;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());

    PlatformType() {
    }
}
