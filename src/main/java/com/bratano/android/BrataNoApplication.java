/*
 * Application entry point that owns a lazily built AndroidAppGraph and, at startup, turns on
 * Sentry crash reporting only when the build supplies a non-blank DSN. onCreate builds a
 * CrashReportingConfig from the trimmed DSN and environment, passes it to
 * SentryCrashReporter.configure inside SentryAndroid.init, and only then marks reporting as
 * enabled.
 */
package com.bratano.android;

import android.app.Application;

import com.bratano.android.observability.CrashReportingConfig;
import com.bratano.android.observability.SentryCrashReporter;

import io.sentry.android.core.SentryAndroid;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;
import io.sentry.android.core.AndroidLogger;

public final class BrataNoApplication extends Application {

    public final Lazy<AndroidAppGraph> appGraph$delegate;
    public static final int clinitState;

    static {
        clinitState = 0;
    }

    public BrataNoApplication() {
        // The graph is built on the first getAppGraph call, not during construction, and that one
        // instance is returned afterwards.
        appGraph$delegate = LazyKt.lazy(() -> new AndroidAppGraph(this));
    }

    public final AndroidAppGraph getAppGraph() {
        return appGraph$delegate.getValue();
    }

    public final void onCreate() {
        super.onCreate();
        String trimmedDsn = StringsKt.trim(BuildConfig.SENTRY_DSN).toString();
        CrashReportingConfig crashReportingConfig;
        // A blank or whitespace-only DSN leaves the config null, so onCreate returns before Sentry
        // is touched.
        if (trimmedDsn.length() == 0) {
            crashReportingConfig = null;
        } else {
            String trimmedEnv = StringsKt.trim("production").toString();
            if (trimmedEnv.length() == 0) {
                trimmedEnv = "development";
            }
            crashReportingConfig = new CrashReportingConfig(trimmedDsn, trimmedEnv);
        }
        if (crashReportingConfig == null) return;

        CrashReportingConfig config = crashReportingConfig;
        SentryAndroid.init(this, options -> SentryCrashReporter.configure(options, config));
        SentryCrashReporter.enabled = true;
    }
}
