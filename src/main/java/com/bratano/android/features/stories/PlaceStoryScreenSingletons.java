/*
 * Creates four composable lambda instances once, when the class is initialised, so composition
 * code can reuse the same objects across renders instead of allocating new ones. Each instance
 * wraps a shared lambda class chosen by a byte argument, under its own fixed integer key.
 */
package com.bratano.android.features.stories;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import com.bratano.android.features.map.ComposableSingletons$MapHomeScreenKt$$ExternalSyntheticLambda1;
import com.bratano.android.ui.ComposableSingletons$PageTopBarKt$$ExternalSyntheticLambda0;

/**
 * Holds lambda instances hoisted out of place-story render paths.
 */
public abstract class PlaceStoryScreenSingletons {
    public static final ComposableLambdaImpl lambda1;
    public static final ComposableLambdaImpl lambda2;
    public static final ComposableLambdaImpl lambda3;
    public static final ComposableLambdaImpl lambda4;

    static {
        // The static block runs once, before any of these fields is first read, so each field
        // always holds a single instance.
        lambda1 = new ComposableLambdaImpl(-91974049, false, new ComposableSingletons$MapHomeScreenKt$$ExternalSyntheticLambda1((byte) 29));
        lambda2 = new ComposableLambdaImpl(1088930374, false, new ComposableSingletons$PageTopBarKt$$ExternalSyntheticLambda0((byte) 18));
        lambda3 = new ComposableLambdaImpl(-1192288401, false, new ComposableSingletons$PageTopBarKt$$ExternalSyntheticLambda0((byte) 19));
        lambda4 = new ComposableLambdaImpl(-537740816, false, new ComposableSingletons$PageTopBarKt$$ExternalSyntheticLambda0((byte) 20));
    }
}
