/*
 * Fills the Sentry options at startup and sets or clears the user id attached to reports, with
 * user changes gated by a shared enabled flag.
 */
package com.bratano.android.observability;

import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.protocol.User;

public final class SentryCrashReporter {
    public static final SentryCrashReporter INSTANCE = new SentryCrashReporter();
    /**
     * Volatile so a write on one thread is seen by reporter calls on any other; while false, user
     * changes are ignored.
     */
    public static volatile boolean enabled;

    /** Sentry options for SentryAndroid.init: the configured DSN and environment, breadcrumbs scrubbed before they are kept. */
    public static void configure(SentryAndroidOptions options, CrashReportingConfig config) {
        options.setDsn(config.getDsn());
        options.setEnvironment(config.getEnvironment());
        options.setBeforeBreadcrumb((breadcrumb, hint) -> {
            CrashReportScrubber.scrub(breadcrumb);
            return breadcrumb;
        });
    }

    public void setCurrentUserId(String id) {
        // When disabled, nothing reaches Sentry, not even a clear.
        if (enabled) {
            // A null id leaves user null, which clears the current Sentry user; clearCurrentUserId
            // depends on this.
            User user = null;
            if (id != null) {
                user = new User();
                user.setId(id);
            }
            Sentry.setUser(user);
        }
    }

    public void clearCurrentUserId() {
        setCurrentUserId(null);
    }
}
