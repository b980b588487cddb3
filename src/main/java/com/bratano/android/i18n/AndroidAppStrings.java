/*
 * Looks up localized strings and plural forms from Android resources through the stored Context,
 * with optional format arguments.
 */
package com.bratano.android.i18n;

import android.content.Context;
import android.content.res.Resources;

import java.util.Arrays;

public final class AndroidAppStrings {
    public final Context context;

    public AndroidAppStrings(Context context) {
        this.context = context;
    }

    public final String get(int i, Object... args) {
        // With no arguments the unformatted getString is used, so the resource text comes back as
        // written, without format substitution.
        if (args.length == 0) {
            String string = this.context.getString(i);
            return string;
        }
        String string2 = this.context.getString(i, Arrays.copyOf(args, args.length));
        return string2;
    }

    // strings(R.string.x) in Kotlin: the same lookup as get.
    public final String invoke(int i, Object... args) {
        return get(i, args);
    }

    public final String plural(int i, int i2, Object... args) {
        Resources resources = this.context.getResources();
        // With no arguments, the quantity becomes the only format argument, so plural(id, 3) both
        // picks the "3" plural form and fills its %d with 3.
        Object[] arrayList = args.length == 0 ? new Object[]{Integer.valueOf(i2)} : args;
        String quantityString = resources.getQuantityString(i, i2, Arrays.copyOf(arrayList, arrayList.length));
        return quantityString;
    }
}
