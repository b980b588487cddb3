/*
 * Unchecked exception for a plan limit being reached, carrying only the caller's message.
 */
package com.bratano.android.features.addmemory;

public final class PlanLimitException extends IllegalArgumentException {
    public PlanLimitException(String message) {
        super(message);
    }
}
