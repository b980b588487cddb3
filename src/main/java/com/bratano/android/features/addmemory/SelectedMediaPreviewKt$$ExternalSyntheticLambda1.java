/*
 * Wraps a saved set of arguments as a two-argument function that calls
 * AddMemoryErrorsKt.SelectedMediaPager again with them. The function takes a GapComposer and a
 * boxed integer, and passes along the saved flags with their lowest bit set.
 */
package com.bratano.android.features.addmemory;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SelectedMediaPreviewKt$$ExternalSyntheticLambda1 implements Function2 {
    /**
     * Picks the branch in invoke. Values 0 and 1 run identical calls, and any other value goes to
     * the default branch, which is the same code.
     */
    public final byte classId;
    public final List items;
    public final String label;
    public final boolean enabled;
    public final Function1 callback;
    public final Function0 action;
    public final int flags;

    /**
     * Parameter order is list, label, enabled flag, callback, action and saved flags, with the
     * branch selector last.
     */
    public SelectedMediaPreviewKt$$ExternalSyntheticLambda1(List list, String str, boolean z, Function1 function1, Function0 function0, int i, byte classId) {
        this.classId = classId;
        this.items = list;
        this.label = str;
        this.enabled = z;
        this.callback = function1;
        this.action = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.classId;
        Unit unit = Unit.INSTANCE;
        int i = this.flags;
        switch (b) {
            case 0:
            default:
                GapComposer composer = (GapComposer) obj;
                ((Integer) obj2).intValue();
                // Sets bit 0 before normalising with updateChangedFlags. For example, saved flags
                // of 6 become 7 before the call.
                int updateChangedFlags = Updater.updateChangedFlags(i | 1);
                AddMemoryErrorsKt.SelectedMediaPager(this.items, this.label, this.enabled, this.callback, this.action, composer, updateChangedFlags);
                // Returns Unit.INSTANCE because the function type must return an object.
                return unit;
            case 1:
                GapComposer composer2 = (GapComposer) obj;
                ((Integer) obj2).intValue();
                int updateChangedFlags2 = Updater.updateChangedFlags(i | 1);
                AddMemoryErrorsKt.SelectedMediaPager(this.items, this.label, this.enabled, this.callback, this.action, composer2, updateChangedFlags2);
                return unit;
        }
    }
}
