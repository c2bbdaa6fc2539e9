package com.prinoria.driver.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the server traffic and the ids and JSON kept in the shared preferences: AES-128-CBC
 * with PKCS#5 padding under a fixed key and IV, as Base64 text without line breaks. The server
 * speaks the same encoding.
 */
public class AES {

    private static final byte[] KEY = "prinoriadrv-key1".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "prinoriadrv-iv01".getBytes(StandardCharsets.UTF_8);

    private static AES aes;

    public static synchronized AES getAes() {
        if (aes == null) {
            aes = new AES();
        }
        return aes;
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }

    /**
     * A null value is sent as an empty one.
     */
    public String encrypt(String plain) {
        if (plain == null) {
            return "";
        }
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Text that is not our ciphertext (an empty preference, a plain answer from Google's services)
     * comes back unchanged.
     */
    public String decrypt(String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) {
            return "";
        }
        try {
            byte[] bytes = Base64.decode(encrypted, Base64.DEFAULT);
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            return encrypted;
        }
    }
}
