/*
 * Checked upload failures split into six concrete kinds under one abstract base, with isRetryable
 * deciding which kinds are worth another attempt. Some kinds fix their message and cause
 * themselves, while others pass them through from the caller.
 */
package com.bratano.android.features.addmemory;

public abstract class ImageStorageUploadException extends Exception {

    public ImageStorageUploadException(String message, Throwable cause) {
        super(message, cause);
    }

    public static final class Network extends ImageStorageUploadException {
        public Network(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static final class MissingAccessToken extends ImageStorageUploadException {
        public MissingAccessToken() {
            super("Your session needs to be refreshed.", null);
        }
    }

    public static final class NotPermitted extends ImageStorageUploadException {
        public NotPermitted(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static final class TooLarge extends ImageStorageUploadException {
        public TooLarge() {
            super("A media item is too large to upload.", null);
        }
    }

    /**
     * Keeps the source failure as the cause, which sets this apart from Network.
     */
    public static final class SourceUnavailable extends ImageStorageUploadException {
        public SourceUnavailable(MediaSourceIOException cause) {
            super("A selected media item is no longer available.", cause);
        }
    }

    public static final class Rejected extends ImageStorageUploadException {
        /**
         * The HTTP status code returned by storage, which isRetryable reads.
         */
        public final int statusCode;

        public Rejected(int statusCode) {
            super("Storage rejected a media upload.", null);
            this.statusCode = statusCode;
        }
    }

    /**
     * Network errors are always retryable, Rejected is retryable only for 500 and above, 408 or
     * 429, and the other four kinds never are.
     */
    public final boolean isRetryable() {
        if (this instanceof Network) {
            return true;
        }
        if (this instanceof Rejected) {
            int statusCode = ((Rejected) this).statusCode;
            // For example, 503 or 429 gives true, while 404 or 413 gives false.
            return statusCode >= 500 || statusCode == 408 || statusCode == 429;
        }
        return false;
    }
}
