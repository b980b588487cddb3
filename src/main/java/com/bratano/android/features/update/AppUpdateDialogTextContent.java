/*
 * Composes one of two strings, chosen by a stored flag and looked up through AndroidAppStrings.
 * With $r8$classId 0 it draws a dialog title through MathKt.DialogTitle, using
 * update_required_title when the flag is true and update_available_title otherwise. Any other
 * selector draws a plain Text that chooses between add_memory_is_cover and add_memory_set_cover in
 * the same way.
 */
package com.bratano.android.features.update;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.GapComposer;

import com.bratano.android.R;
import com.bratano.android.i18n.AndroidAppStrings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;

public final class AppUpdateDialogTextContent implements Function2 {
    /**
     * 0 selects the title branch, and every other value selects the body-text branch.
     */
    public final /* synthetic */ byte $r8$classId;
    public final /* synthetic */ boolean flag;
    public final /* synthetic */ AndroidAppStrings strings;

    public /* synthetic */ AppUpdateDialogTextContent(boolean z, AndroidAppStrings androidAppStrings, byte b) {
        this.$r8$classId = b;
        this.flag = z;
        this.strings = androidAppStrings;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        AndroidAppStrings androidAppStrings = this.strings;
        boolean z = this.flag;
        switch (b) {
            case 0:
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Composes unless the low two bits of the flags are exactly 2. For example, flags
                // 2 give false and skip to the group end, while 0, 1 or 3 compose; bit 0 is passed
                // in alongside.
                if (gapComposer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    MathKt.DialogTitle(z ? androidAppStrings.get(R.string.update_required_title) : androidAppStrings.get(R.string.update_available_title), null, gapComposer, 0);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            default:
                GapComposer gapComposer2 = (GapComposer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (gapComposer2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    TextKt.Text_Nvy7gAk(z ? androidAppStrings.get(R.string.add_memory_is_cover) : androidAppStrings.get(R.string.add_memory_set_cover), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, gapComposer2, 0, 0, 262142);
                } else {
                    gapComposer2.skipToGroupEnd();
                }
                return unit;
        }
    }
}
