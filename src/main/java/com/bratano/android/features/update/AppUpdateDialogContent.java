/*
 * Turns a stored SpanOptions value and a one-argument callback into a two-argument composable body
 * that calls CloseableKt.AppUpdateDialog with them and the composer it receives. Every $r8$classId
 * value leads to that same call. The changed flags are rebuilt with Updater.updateChangedFlags(1)
 * instead of the ones passed in.
 */
package com.bratano.android.features.update;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;

import io.sentry.SpanOptions;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AppUpdateDialogContent implements Function2 {
    public final /* synthetic */ byte $r8$classId;
    public final /* synthetic */ SpanOptions options;
    public final /* synthetic */ Function1 onDismiss;

    /**
     * The int argument is not stored; only the selector, the options and the callback are kept.
     */
    public /* synthetic */ AppUpdateDialogContent(SpanOptions spanOptions, Function1 function1, int i, byte b) {
        this.$r8$classId = b;
        this.options = spanOptions;
        this.onDismiss = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        Function1 function1 = this.onDismiss;
        SpanOptions spanOptions = this.options;
        // The Integer argument on the next line is only null-checked and never read.
        GapComposer gapComposer = (GapComposer) obj;
        ((Integer) obj2).getClass();
        switch (b) {
            case 0:
                CloseableKt.AppUpdateDialog(spanOptions, function1, gapComposer, Updater.updateChangedFlags(1));
                return unit;
            default:
                CloseableKt.AppUpdateDialog(spanOptions, function1, gapComposer, Updater.updateChangedFlags(1));
                return unit;
        }
    }
}
