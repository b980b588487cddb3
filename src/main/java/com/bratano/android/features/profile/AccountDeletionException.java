package com.bratano.android.features.profile;

/**
 * Signals a failed account deletion, keeping the message meant for the user in its own field as
 * well as in the exception message, with an optional underlying cause.
 */
public final class AccountDeletionException extends java.lang.Exception {
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String userMessage;

    public AccountDeletionException(@org.jetbrains.annotations.NotNull()
    java.lang.String userMessage, @org.jetbrains.annotations.Nullable()
    java.lang.Exception cause) {
        super(userMessage, cause);
        this.userMessage = userMessage;
    }
}
