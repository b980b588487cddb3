package com.bratano.android.observability;

public final class SentryCrashReporter {
    public static final SentryCrashReporter INSTANCE = new SentryCrashReporter();
    public static volatile boolean enabled;
}
