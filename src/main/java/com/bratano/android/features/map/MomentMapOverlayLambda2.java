/*
 * No-argument callback that opens the captured cluster by passing it and both captured Function1
 * callbacks to FamilyMapKt.openCluster, then returns Unit.
 */
package com.bratano.android.features.map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MomentMapOverlayLambda2 implements Function0<Unit> {
    public final byte classId;
    public final MomentMapCluster cluster;
    public final Function1 callback1;
    public final Function1 callback2;

    public MomentMapOverlayLambda2(MomentMapCluster momentMapCluster, Function1 function1, Function1 function12, byte b) {
        this.classId = b;
        this.cluster = momentMapCluster;
        this.callback1 = function1;
        this.callback2 = function12;
    }

    @Override
    public final Unit invoke() {
        byte b = this.classId;
        Unit unit = Unit.INSTANCE;
        Function1 function1 = this.callback2;
        // The local names are swapped: function12 holds callback1 and goes second to openCluster,
        // and function1 holds callback2 and goes third.
        Function1 function12 = this.callback1;
        MomentMapCluster momentMapCluster = this.cluster;
        // Both classId values reach the same call, so the byte does not change the result.
        switch (b) {
            case 0:
                FamilyMapKt.openCluster(momentMapCluster, function12, function1);
                return unit;
            default:
                FamilyMapKt.openCluster(momentMapCluster, function12, function1);
                return unit;
        }
    }
}
