/*
 * Encrypts and decrypts the stored session bytes with AES-GCM. encrypt lets the cipher choose a
 * fresh IV and returns that IV together with the ciphertext; decrypt rebuilds the cipher from that
 * IV and a 128-bit tag. The key is fetched through secretKey on every call. By default that finds,
 * or on first use creates, a 256-bit Android Keystore key under KEY_ALIAS.
 */
package com.bratano.android.auth

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import java.security.KeyStore

import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * AES-GCM cipher of the stored session. The key is kept in the Android Keystore; [secretKey] can hand in
 * another key where there is no Keystore.
 */
class SessionCipher(
    private val secretKey: () -> SecretKey = { androidKeystoreKey(KEY_ALIAS) },
) {
    fun encrypt(plaintext: ByteArray): EncryptedSessionPayload {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // No IV is passed, so the cipher picks a random one on every call. Keystore keys require
        // randomized encryption by default, and reusing an IV with one GCM key would break its
        // security.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey())
        return EncryptedSessionPayload(cipher.iv, cipher.doFinal(plaintext))
    }

    fun decrypt(payload: EncryptedSessionPayload): ByteArray {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // doFinal throws AEADBadTagException when the ciphertext, IV or key does not match what
        // was used to encrypt.
        cipher.init(Cipher.DECRYPT_MODE, secretKey(), GCMParameterSpec(TAG_LENGTH_BITS, payload.initializationVector))
        return cipher.doFinal(payload.ciphertext)
    }

    companion object {
        const val KEY_ALIAS = "bratano_auth_session"
        private const val KEYSTORE = "AndroidKeyStore"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val TAG_LENGTH_BITS = 128

        /** The Keystore key under [alias], made on first use. */
        fun androidKeystoreKey(alias: String): SecretKey {
            // The Android Keystore has to be loaded with a null parameter before keys can be read
            // or created.
            val keyStore = KeyStore.getInstance(KEYSTORE).apply { load(null) }
            (keyStore.getKey(alias, null) as? SecretKey)?.let { return it }
            val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE)
            // The key is restricted to GCM with no padding, matching TRANSFORMATION; any other
            // mode would be refused at init.
            generator.init(
                KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .build(),
            )
            // The new key is stored under the alias, so later calls find it through getKey instead
            // of creating another.
            return generator.generateKey()
        }
    }
}
