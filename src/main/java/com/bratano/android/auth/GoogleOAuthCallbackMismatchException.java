package com.bratano.android.auth;

// Guard for OAuth redirect validation.
public final class GoogleOAuthCallbackMismatchException extends IllegalStateException {
    /**
     * Unchecked, so callers need not declare it; str becomes the message.
     */
    public GoogleOAuthCallbackMismatchException(String str) {
        super(str);
    }
}
