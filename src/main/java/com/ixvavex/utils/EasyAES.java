/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, turning UTF-8 text into
 * Base64 output and back. The constructor derives the key by hashing the password and the IV by
 * hashing an optional IV string, then obtains one Cipher that every encrypt and decrypt call
 * re-initializes. Each checked failure is rethrown as a RuntimeException carrying only the
 * message. The static helpers build a fresh instance per call with fixed arguments, and
 * decryptString returns null instead of throwing.
 */
package com.ixvavex.utils;

import android.util.Base64;

import java.security.Key;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EasyAES {
    private static final String ALGORITHM = "AES";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final IvParameterSpec DEFAULT_IV =
            new IvParameterSpec(new byte[]{00, 00, 00, 00, 00, 00, 00, 00, 00, 00, 00, 00, 00, 00, 00, 00});
    private Key key;
    private IvParameterSpec iv;
    private Cipher cipher;


    public EasyAES(String password) {
        this(password, 128);
    }

    public EasyAES(String password, int bits) {
        this(password, bits, null);
    }

    /**
     * A bits value of 256 gives a 32-byte SHA-256 key for AES-256; any other value, 128 included,
     * gives a 16-byte MD5 key for AES-128. An IV string is hashed with MD5 because CBC needs
     * exactly 16 IV bytes.
     */
    public EasyAES(String password, int bits, String iv) {
        if (bits == 256) {
            key = new SecretKeySpec(getHash("SHA-256", password), ALGORITHM);
        } else {
            key = new SecretKeySpec(getHash("MD5", password), ALGORITHM);
        }
        if (null != iv) {
            this.iv = new IvParameterSpec(getHash("MD5", iv));
        } else {
            this.iv = DEFAULT_IV;
        }
        init();
    }

    private static byte[] getHash(String algorithm, String text) {
        try {
            return getHash(algorithm, text.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private static byte[] getHash(String algorithm, byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(bytes);
            return md.digest();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    private void init() {
        try {
            this.cipher = Cipher.getInstance(TRANSFORMATION);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public String encrypt(String text) {
        try {
            return encrypt(text.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public String encrypt(byte[] plaintext) {
        try {
            // Re-initializing before each call resets the CBC state, so calls on one instance may
            // alternate between modes, but they must not overlap across threads because they share
            // this Cipher.
            this.cipher.init(Cipher.ENCRYPT_MODE, this.key, this.iv);
            byte[] raw = this.cipher.doFinal(plaintext);
            return new String(Base64.encode(raw, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public String decrypt(String encryptedText) {
        try {
            // Base64.DEFAULT decoding accepts the line breaks that encrypt emits; malformed Base64
            // or ciphertext that fails the padding check surfaces as a RuntimeException.
            return decrypt(Base64.decode(encryptedText, Base64.DEFAULT));
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public String decrypt(byte[] encrypted) {
        try {
            this.cipher.init(Cipher.DECRYPT_MODE, this.key, this.iv);
            byte[] raw = this.cipher.doFinal(encrypted);
            return new String(raw, "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static String encryptString(String content) {
        return new EasyAES("YOUR_AES_PASSWORD", 128, "0123456789abcde").encrypt(content);
    }

    public static String decryptString(String content) {
        String result = null;
        try {
            result = new EasyAES("YOUR_AES_PASSWORD", 128, "0123456789abcde").decrypt(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
