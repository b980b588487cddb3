/*
 * Wraps a label and a click callback as a two-argument composable body that calls a link
 * composable again with the composer it is given. $r8$classId picks the target: 0 calls
 * LegalLinksKt.LegalLink, and any other value calls ProfileScreenKt.ProfileLink.
 */
package com.bratano.android.features.support;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;

import com.bratano.android.features.profile.ProfileScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LegalLinkContent implements Function2 {
    public final /* synthetic */ byte $r8$classId;
    public final /* synthetic */ String label;
    public final /* synthetic */ Function0 onClick;

    public /* synthetic */ LegalLinkContent(String str, Function0 function0, int i, byte b) {
        this.$r8$classId = b;
        this.label = str;
        this.onClick = function0;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        Function0 function0 = this.onClick;
        String str = this.label;
        // The second argument is only null-checked, through getClass on the next line, and is
        // never read.
        GapComposer gapComposer = (GapComposer) obj;
        ((Integer) obj2).getClass();
        switch (b) {
            case 0:
                // Passes Updater.updateChangedFlags(1) rather than the incoming changed value, so
                // both targets get the same rebuilt flags.
                LegalLinksKt.LegalLink(str, function0, gapComposer, Updater.updateChangedFlags(1));
                return unit;
            default:
                ProfileScreenKt.ProfileLink(str, function0, gapComposer, Updater.updateChangedFlags(1));
                return unit;
        }
    }
}
