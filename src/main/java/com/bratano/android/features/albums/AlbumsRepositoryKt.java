/*
 * Decides whether text entered for sharing looks like an email address by trimming it, bounding
 * its length and matching a simple pattern.
 */
package com.bratano.android.features.albums;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class AlbumsRepositoryKt {
    /**
     * Requires exactly one at sign, no whitespace anywhere and at least one dot after the at sign
     * with text on both sides.
     */
    public static final Regex EMAIL_PATTERN = new Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    public static final boolean isValidShareEmail(String email) {
        email.getClass();
        String trimmed = StringsKt.trim(email).toString();
        return trimmed.length() > 0 && trimmed.length() <= 320 && EMAIL_PATTERN.matches(trimmed);
    }
}
