/*
 * Encrypts and decrypts byte arrays with AES in CBC mode. Both directions derive the same key by
 * hashing the caller's key with SHA-256 and keeping the first 16 bytes, so any key length works
 * and equal keys always give the same AES key. Encryption puts a fresh random IV in front of the
 * ciphertext, and decryption reads the IV back from those first bytes, so its input must be laid
 * out as aesEncrypt produces it. Checked crypto failures are rethrown as IllegalStateException.
 */
package com.ralmevio.library.utils;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密 (AES/CBC/PKCS5Padding). 任意长度的密钥经 SHA-256 取前 16 字节作 AES-128 密钥;
 * 密文 = 16 字节随机 IV + 加密数据.
 */
public class EncryptUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    public static byte[] aesEncrypt(byte[] data, byte[] key) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new random IV on each call makes encrypting the same data twice give different
            // output.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(data);
            // Output layout: bytes 0..15 are the IV and the rest is the padded ciphertext.
            // Example: 20 bytes of data pad to 32, giving 48 bytes in total.
            byte[] result = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, result, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
            return result;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }

    public static byte[] aesDecrypt(byte[] data, byte[] key) {
        try {
            // Input must be longer than the 16-byte IV; null or shorter input fails with the same
            // IllegalStateException as any other decrypt failure.
            if (data == null || data.length <= IV_LENGTH) {
                throw new GeneralSecurityException("cipher text too short");
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key), new IvParameterSpec(data, 0, IV_LENGTH));
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("AES decrypt failed", e);
        }
    }

    private static SecretKeySpec keySpec(byte[] key) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key);
        // Truncating the 32-byte digest to 16 bytes selects AES-128.
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}
