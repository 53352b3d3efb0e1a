/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding and carries the ciphertext as Base64
 * text; the key and IV are the default-charset bytes of the given strings.
 */
package com.ixvavex.utils;

import com.ixvavex.base64.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES256CBCUtil {

    /**
     * Any failure, such as a bad key or IV length, is swallowed and yields an empty string.
     */
    public static String encrypt(String plain, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, makeKey(key), makeIV(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes());
            return new String(Base64.encode(encrypted));
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String decrypt(String encrypted, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, makeKey(key), makeIV(iv));
            // Expects the Base64 text produced by encrypt, with the same key and IV.
            byte[] decrypted = cipher.doFinal(Base64.decodeBytes(encrypted));
            return new String(decrypted);
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * The key's byte length picks the AES size (16, 24 or 32 bytes), and the IV must be 16 bytes.
     */
    private static SecretKeySpec makeKey(String key) {
        byte[] keyData = key.getBytes();
        return new SecretKeySpec(keyData, "AES");
    }

    private static IvParameterSpec makeIV(String iv) {
        return new IvParameterSpec(iv.getBytes());
    }

    public interface FacebookConst {
        String KEY = "YOUR_32_CHARACTER_AES_KEY_HERE__";
        String IV = "YOUR_16_CHAR_IV_";
    }
}
