/*
 * Exposes a static platform field that class initialization sets to ANDROID.
 */
package androidx.room3.util;

public abstract class PlatformUtil_androidKt {
    public static final PlatformType platform;

    static {
        PlatformType platformType = PlatformType.ANDROID;
        platform = platformType;
    }
}
