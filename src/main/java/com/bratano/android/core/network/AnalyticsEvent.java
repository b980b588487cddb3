/*
 * Marker interface with no methods; AnalyticsService.track accepts any implementation of it.
 */
package com.bratano.android.core.network;

public interface AnalyticsEvent {}
