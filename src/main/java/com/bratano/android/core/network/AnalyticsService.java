package com.bratano.android.core.network;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Receives the event types in this package through track.
 */
public interface AnalyticsService {

    /** Records an event. */
    void track(AnalyticsEvent event);

    /** Suspending flush of tracked events. */
    Object flush(Continuation<? super Unit> continuation);
}
