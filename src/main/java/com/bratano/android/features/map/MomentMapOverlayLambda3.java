/*
 * Offset lambdas that turn a marker's screen point into the top-left IntOffset for drawing an
 * element. classId 0 shifts up-left by 18 dp on both axes, and other values shift by 60 dp
 * horizontally and 65 dp vertically. The dp values are converted to pixels with the captured
 * Density.
 */
package com.bratano.android.features.map;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.IntOffset;

import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

public final class MomentMapOverlayLambda3 implements Function1 {
    public final byte classId;
    public final MapScreenPoint point;
    public final Density density;

    public MomentMapOverlayLambda3(MapScreenPoint mapScreenPoint, Density density, byte b) {
        this.classId = b;
        this.point = mapScreenPoint;
        this.density = density;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.classId;
        Density localDensity = this.density;
        MapScreenPoint mapScreenPoint = this.point;
        switch (b) {
            case 0:
                // At density 2, a point at (100, 200) gives x = 100 - 36 = 64.
                int roundToInt = MathKt.roundToInt(mapScreenPoint.x - localDensity.toPx_0680j_4(18.0f));
                // Masking keeps only the low 32 bits, so a negative y such as -5 cannot
                // sign-extend into the upper half that holds x.
                long round = MathKt.roundToInt(mapScreenPoint.y - localDensity.toPx_0680j_4(18.0f)) & 4294967295L;
                // IntOffset packs x into the high 32 bits and y into the low 32; (64, 164) becomes
                // (64 << 32) | 164.
                return new IntOffset((((long) roundToInt) << 32) | round);
            default:
                // At density 2, a point at (100, 200) gives (100 - 120, 200 - 130) = (-20, 70).
                int roundToInt2 = MathKt.roundToInt(mapScreenPoint.x - localDensity.toPx_0680j_4(60.0f));
                long round2 = MathKt.roundToInt(mapScreenPoint.y - localDensity.toPx_0680j_4(65.0f)) & 4294967295L;
                return new IntOffset((((long) roundToInt2) << 32) | round2);
        }
    }
}
