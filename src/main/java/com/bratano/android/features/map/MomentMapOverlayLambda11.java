/*
 * Compose content lambda that, given a GapComposer, draws either MomentCalloutCard (classId 0) or
 * MomentThumbPin (any other classId) with the captured cluster, callback and modifier. The int
 * constructor argument is not stored. Both calls pass fixed flags, 9 run through
 * updateChangedFlags, and do not use the incoming int.
 */
package com.bratano.android.features.map;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MomentMapOverlayLambda11 implements Function2 {
    public final byte classId;
    public final MomentMapCluster cluster;
    public final Function0 function;
    public final Modifier modifier;

    public MomentMapOverlayLambda11(MomentMapCluster momentMapCluster, Function0 function0, Modifier modifier, int i, byte b) {
        this.classId = b;
        this.cluster = momentMapCluster;
        this.function = function0;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.classId;
        Unit unit = Unit.INSTANCE;
        Modifier modifier = this.modifier;
        Function0 function0 = this.function;
        MomentMapCluster momentMapCluster = this.cluster;
        GapComposer gapComposer = (GapComposer) obj;
        ((Integer) obj2).getClass();
        switch (b) {
            case 0:
                FamilyMapKt.MomentCalloutCard(momentMapCluster, function0, modifier, gapComposer, Updater.updateChangedFlags(9));
                return unit;
            default:
                FamilyMapKt.MomentThumbPin(momentMapCluster, function0, modifier, gapComposer, Updater.updateChangedFlags(9));
                return unit;
        }
    }
}
