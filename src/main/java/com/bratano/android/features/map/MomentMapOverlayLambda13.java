/*
 * Compose content lambdas for a moment cluster, chosen by classId: 0 and any value other than 1
 * draw the cluster's cover photo, and 1 draws the moment count as a small white bold label. Each
 * branch renders only when the composer says it should execute. Otherwise it calls skipToGroupEnd
 * so the composition keeps its group structure.
 */
package com.bratano.android.features.map;

import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.UnsignedKt;
import kotlin.jvm.functions.Function2;

public final class MomentMapOverlayLambda13 implements Function2 {
    public final byte classId;
    public final MomentMapCluster cluster;

    public MomentMapOverlayLambda13(MomentMapCluster momentMapCluster, byte b) {
        this.classId = b;
        this.cluster = momentMapCluster;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.classId;
        Unit unit = Unit.INSTANCE;
        boolean z = false;
        MomentMapCluster momentMapCluster = this.cluster;
        switch (b) {
            case 0:
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Integer) obj2).intValue();
                // shouldExecute receives bit 0 of the changed int and whether the low two bits
                // differ from 2; for example, 6 (low bits 2) passes false and 5 (low bits 1)
                // passes true.
                if (gapComposer.shouldExecute(intValue & 1, (intValue & 3) != 2 ? true : z)) {
                    FamilyMapKt.MomentPhoto(momentMapCluster.coverUrl, true, gapComposer, 48);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            case 1:
                GapComposer gapComposer2 = (GapComposer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (gapComposer2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2 ? true : z)) {
                    int momentCount = momentMapCluster.momentCount;
                    // Caps the label at two digits: 7 shows "7", 99 shows "99" and 150 shows
                    // "99+".
                    String valueOf = momentCount > 99 ? "99+" : String.valueOf(momentCount);
                    // Text with 6 by 3 padding, white color, 11 sp and bold weight; the remaining
                    // arguments keep defaults through the trailing flag masks.
                    TextKt.Text_Nvy7gAk(valueOf, OffsetKt.padding_VpY3zN4(Modifier$Companion.$$INSTANCE, 6.0f, 3.0f), Color.White, UnsignedKt.getSp(11), FontWeight.Bold, 0L, null, 0L, 0, false, 0, 0, null, gapComposer2, 1597872, 0, 262056);
                } else {
                    gapComposer2.skipToGroupEnd();
                }
                return unit;
            // Same output as case 0, reached for any classId other than 0 and 1.
            default:
                GapComposer gapComposer3 = (GapComposer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                if (gapComposer3.shouldExecute(intValue3 & 1, (intValue3 & 3) != 2 ? true : z)) {
                    FamilyMapKt.MomentPhoto(momentMapCluster.coverUrl, true, gapComposer3, 48);
                } else {
                    gapComposer3.skipToGroupEnd();
                }
                return unit;
        }
    }
}
