/*
 * Turns an authentication exception into a localized message for the user, falling back to a
 * caller-supplied string resource when nothing more specific applies. SupabaseAuthException
 * failures are mapped case by case to fixed strings. A server failure shows the server's own text
 * unless it is blank. A Google callback mismatch gets its own string. The class also builds
 * Compose lambda singletons once, at class load, for use by screens.
 */
package com.bratano.android.features.auth;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.media3.transformer.DefaultDecoderFactory$Builder$$ExternalSyntheticLambda0;
import androidx.room3.RoomDatabaseKt__RoomDatabaseKt$$ExternalSyntheticLambda0;

import com.bratano.android.R;
import com.bratano.android.auth.GoogleOAuthCallbackMismatchException;
import com.bratano.android.core.network.SupabaseAuthException;
import com.bratano.android.core.network.SupabaseAuthFailure;
import com.bratano.android.i18n.AndroidAppStrings;

import kotlin.text.StringsKt;

public abstract class AuthErrorMessagesKt {
    public static final ComposableLambdaImpl lambda$1765494634;
    public static final ComposableLambdaImpl _lambda$_1800939100;
    public static final ComposableLambdaImpl _lambda$_1860172929;
    public static final ComposableLambdaImpl lambda$251923955;
    public static final ComposableLambdaImpl lambda$361267657;

    static {
        // Each ComposableLambdaImpl pairs an integer key, which Compose uses to identify the
        // lambda across recompositions, with a block picked by its byte tag; the false argument
        // creates it untracked.
        lambda$361267657 = new ComposableLambdaImpl(361267657, false, new RoomDatabaseKt__RoomDatabaseKt$$ExternalSyntheticLambda0((byte) 27));
        _lambda$_1800939100 = new ComposableLambdaImpl(-1800939100, false, new RoomDatabaseKt__RoomDatabaseKt$$ExternalSyntheticLambda0((byte) 28));
        lambda$251923955 = new ComposableLambdaImpl(251923955, false, new ComposableSingletons$AuthScreensKt$$ExternalSyntheticLambda2((byte) 0));
        _lambda$_1860172929 = new ComposableLambdaImpl(-1860172929, false, new ComposableSingletons$AuthScreensKt$$ExternalSyntheticLambda2((byte) 12));
        new ComposableLambdaImpl(367888501, false, new ComposableSingletons$AuthScreensKt$$ExternalSyntheticLambda2((byte) 13));
        lambda$1765494634 = new ComposableLambdaImpl(1765494634, false, new ComposableSingletons$AuthScreensKt$$ExternalSyntheticLambda2((byte) 14));
    }

    /**
     * fallbackResId is used both for unknown exception types and for a server failure whose
     * message is blank.
     */
    public static final String authErrorMessage(AndroidAppStrings strings, Exception exception, int fallbackResId) {
        // Throws a NullPointerException at once if strings is null, before the exception is
        // examined.
        strings.getClass();
        if (exception instanceof SupabaseAuthException) {
            SupabaseAuthException authException = (SupabaseAuthException) exception;
            SupabaseAuthFailure failure = authException.failure;
            // Every listed failure returns before the checks below, so a SupabaseAuthException
            // never reaches the Google or fallback branches.
            switch (failure) {
                case INVALID_CODE:
                    return strings.get(R.string.auth_error_invalid_code);
                case ACCOUNT_DELETED:
                    return strings.get(R.string.auth_error_account_deleted);
                case SESSION_EXPIRED:
                    return strings.get(R.string.auth_error_session_expired);
                case RATE_LIMITED:
                    return strings.get(R.string.auth_error_rate_limited);
                case NETWORK:
                    return strings.get(R.string.auth_error_network);
                case SERVER:
                    String userMessage = authException.userMessage;
                    // Whitespace-only server text such as "  " counts as blank and falls back, so
                    // the user never sees an empty message.
                    return StringsKt.isBlank(userMessage) ? strings.get(fallbackResId) : userMessage;
                case INVALID_RESPONSE:
                    return strings.get(R.string.auth_error_invalid_response);
                default:
                    // Reached only for a failure constant not listed above; the helper is called
                    // and null is returned.
                    DefaultDecoderFactory$Builder$$ExternalSyntheticLambda0.m();
                    return null;
            }
        }
        if (exception instanceof GoogleOAuthCallbackMismatchException) {
            return strings.get(R.string.auth_error_google_callback);
        }
        // Any other exception type, including a null exception, gets the fallback string.
        return strings.get(fallbackResId);
    }
}
