package com.bratano.android.features.support;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesList;

public enum ReportContentButtonStyle {
    Inline,
    Row;

    private static final /* synthetic */ EnumEntries $ENTRIES = new EnumEntriesList(values());

    ReportContentButtonStyle() {
    }
}
