/*
 * Function2 that takes a composer and draws MomentPhotoTile again with the captured photo URL,
 * flag and modifier.
 */
package com.bratano.android.features.map;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MomentMapOverlayLambda23 implements Function2 {
    public final String photoUrl;
    public final boolean flag;
    public final Modifier modifier;
    public final short flags;

    public MomentMapOverlayLambda23(String str, boolean z, Modifier modifier, int i) {
        this.photoUrl = str;
        this.flag = z;
        this.modifier = modifier;
        // The int is narrowed to 16 bits, so bits above them are lost; 0x10001 is stored as 1.
        this.flags = (short) i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        GapComposer gapComposer = (GapComposer) obj;
        ((Integer) obj2).getClass();
        // Sets bit 0 of the stored flags before updateChangedFlags, so stored 4 becomes 5.
        int updateChangedFlags = Updater.updateChangedFlags(this.flags | 1);
        FamilyMapKt.MomentPhotoTile(this.photoUrl, this.flag, this.modifier, gapComposer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
