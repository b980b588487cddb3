package com.bratano.android.core.database;

public final class BrataNoDatabase_AutoMigration_1_2_Impl {
    public final byte classId;
    public final byte endVersion;
    public final byte startVersion;

    public BrataNoDatabase_AutoMigration_1_2_Impl(int startVersion, int endVersion, byte b) {
        this.classId = b;
        this.startVersion = (byte) startVersion;
        this.endVersion = (byte) endVersion;
    }
}
