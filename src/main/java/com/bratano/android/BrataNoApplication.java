package com.bratano.android;

import android.app.Application;

import androidx.activity.OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0;

import coil3.ImageLoader$Builder$$ExternalSyntheticLambda1;

import com.bratano.android.observability.CrashReportingConfig;
import com.bratano.android.observability.SentryCrashReporter;

import io.sentry.android.core.AndroidLogger;
import io.sentry.android.core.SentryAndroid;

import kotlin.SynchronizedLazyImpl;
import kotlin.text.StringsKt;

public final class BrataNoApplication extends Application {

    public final SynchronizedLazyImpl appGraph$delegate;
    public static final int clinitState;

    static {
        clinitState = 0;
    }

    public BrataNoApplication() {
        ImageLoader$Builder$$ExternalSyntheticLambda1 synchronizedLazyImpl = new ImageLoader$Builder$$ExternalSyntheticLambda1(this, (byte) 17);
        appGraph$delegate = new SynchronizedLazyImpl(synchronizedLazyImpl);
    }

    public final void onCreate() {
        super.onCreate();
        String trimmedDsn = StringsKt.trim("SENTRY_DSN_PLACEHOLDER").toString();
        CrashReportingConfig crashReportingConfig;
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

        OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0 optionsConfiguration =
                new OnBackPressedDispatcher$OnBackPressedEventInput$$ExternalSyntheticLambda0(crashReportingConfig, (byte) 26);
        SentryAndroid.init(this, new AndroidLogger((byte) 0), optionsConfiguration);
        SentryCrashReporter.enabled = true;
    }
}
