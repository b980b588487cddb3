/*
 * One Function2 class serving two composables, chosen by the constructor used. The first
 * constructor sets classId 0 and draws MomentPhoto with a URL and flag. The second sets classId 1
 * and draws ChooseMediaCard with the flag and an action. value is typed Object because it holds
 * either the String or the Function0, and invoke casts it to the type that matches classId.
 */
package com.bratano.android.features.map;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;

import com.bratano.android.features.addmemory.AddMemoryErrorsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MomentMapOverlayLambda20 implements Function2 {
    public final byte classId;
    public final Object value;
    public final boolean flag;
    public final int flags;

    public MomentMapOverlayLambda20(int i, String str, boolean z) {
        this.classId = 0;
        this.value = str;
        this.flag = z;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.classId;
        Unit unit = Unit.INSTANCE;
        int i = this.flags;
        Object obj3 = this.value;
        boolean z = this.flag;
        switch (b) {
            case 0:
                String str = (String) obj3;
                GapComposer gapComposer = (GapComposer) obj;
                ((Integer) obj2).getClass();
                // Sets bit 0 of the stored flags before they pass through updateChangedFlags; for
                // example, stored 6 becomes 7.
                FamilyMapKt.MomentPhoto(str, z, gapComposer, Updater.updateChangedFlags(i | 1));
                return unit;
            default:
                Function0 action = (Function0) obj3;
                GapComposer gapComposer2 = (GapComposer) obj;
                ((Integer) obj2).intValue();
                AddMemoryErrorsKt.ChooseMediaCard(z, action, gapComposer2, Updater.updateChangedFlags(i | 1));
                return unit;
        }
    }

    /**
     * classId 1 constructor: value must be a Function0, because the default branch casts it to
     * one.
     */
    public MomentMapOverlayLambda20(boolean z, Function0 function0, int i) {
        this.classId = 1;
        this.flag = z;
        this.value = function0;
        this.flags = i;
    }
}
