/*
 * Pairs an initialization vector with its ciphertext and gives the pair value semantics: two
 * payloads are equal when both arrays match element by element, and hashCode and toString are
 * built from the array contents. The arrays are stored as passed in, so a caller that later
 * changes them also changes this payload's equality and hash.
 */
package com.bratano.android.auth;

import java.util.Arrays;

/**
 * Initialization vector and ciphertext of an encrypted session.
 */
public final class EncryptedSessionPayload {
    public final byte[] initializationVector;
    public final byte[] ciphertext;

    public EncryptedSessionPayload(byte[] initializationVector, byte[] ciphertext) {
        this.initializationVector = initializationVector;
        this.ciphertext = ciphertext;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            boolean match;
            if (other instanceof EncryptedSessionPayload) {
                EncryptedSessionPayload encryptedSessionPayload = (EncryptedSessionPayload) other;
                // Arrays.equals compares lengths and elements, not references, so two separately
                // built payloads with the same bytes are equal.
                if (Arrays.equals(initializationVector, encryptedSessionPayload.initializationVector) && Arrays.equals(ciphertext, encryptedSessionPayload.ciphertext)) {
                    match = true;
                } else {
                    match = false;
                }
            } else {
                match = false;
            }
            return match;
        } else {
            return true;
        }
    }

    public final int hashCode() {
        // Combines the two array hashes as iv times 31 plus ciphertext, so equal contents give
        // equal hashes; iv hash 2 and ciphertext hash 5 give 67.
        return Arrays.hashCode(ciphertext) + (Arrays.hashCode(initializationVector) * 31);
    }

    public final String toString() {
        return "EncryptedSessionPayload(initializationVector="
                + Arrays.toString(initializationVector)
                + ", ciphertext="
                + Arrays.toString(ciphertext)
                + ")";
    }
}
