/*
 * Rewrites each age phrase in a text, such as "2y 3m old" or "5 days old", into its localized
 * form, using the action for each regex match.
 */
package com.bratano.android.i18n;

import kotlin.jvm.functions.Function1;
import kotlin.text.Regex;

public abstract class AgeLabelsKt {
    public static final Regex AGE_PATTERN = new Regex("\\b(?:(\\d+)y (\\d+)m|(\\d+) (days?|months?|years?)) old\\b");

    public static final String localizedAges(AndroidAppStrings appStrings, String text) {
        return AGE_PATTERN.replace(text, (Function1) new AndroidAppStringsAction(appStrings, (byte) 0));
    }
}
