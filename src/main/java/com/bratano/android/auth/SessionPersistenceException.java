/*
 * Checked exception that carries a message together with the Throwable that caused it.
 */
package com.bratano.android.auth;

public final class SessionPersistenceException extends Exception {
    public SessionPersistenceException(String str, Throwable th) {
        super(str, th);
    }
}
