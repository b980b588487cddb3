package androidx.room3.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlatformType {
    ANDROID,
    JVM,
    NATIVE,
    WEB;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    PlatformType() {
    }
}
