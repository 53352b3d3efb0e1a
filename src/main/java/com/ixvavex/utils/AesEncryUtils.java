/*
 * Encrypts and decrypts strings with AES using a key derived from a seed string, and converts
 * bytes to and from upper-case hex text. encrypt and decrypt each turn the seed into raw key bytes
 * with getRawKey, run the byte-level cipher, and carry the ciphertext as hex. Cipher errors
 * propagate to the caller. On API 28 and later the key comes from InsecureSHA1PRNGKeyDerivator;
 * earlier versions seed a SHA1PRNG SecureRandom from CryptoProvider and generate a 128-bit key.
 */
package com.ixvavex.utils;

import android.os.Build;

import java.security.Provider;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryUtils {


    /**
     * 加密
     *
     * @param seed      秘钥种子
     * @param cleartext 明文
     * @return 密文
     * @throws Exception
     */
    public static String encrypt(String seed, String cleartext) throws Exception {

        // A null seed or cleartext throws here, since there is no empty check as in decrypt.
        // Strings become bytes in the default charset.
        byte[] rawKey = getRawKey(seed.getBytes());
        byte[] result = encrypt(rawKey, cleartext.getBytes());

        return toHex(result);

    }


    /**
     * 解密
     *
     * @param seed      秘钥种子
     * @param encrypted 密文
     * @return 明文
     * @throws Exception
     */
    public static String decrypt(String seed, String encrypted) throws Exception {

        // A null or empty seed or ciphertext gives null rather than an exception.
        if (seed == null || "".equals(seed)) {

            return null;

        }

        if (encrypted == null || "".equals(encrypted)) {

            return null;

        }

        byte[] rawKey = getRawKey(seed.getBytes());

        byte[] enc = toByte(encrypted);

        byte[] result = decrypt(rawKey, enc);

        // Decoded with the default charset, matching the getBytes used by encrypt.
        return new String(result);

    }


    static final String ALGORITHM = "SHA1PRNG";

    /**
     * 获得AES密钥：相同的密钥字符串始终生成同一个密钥。
     *
     * @param seed 秘钥种子.
     * @return 包含密钥字节码的数组
     */
    private static byte[] getRawKey(byte[] seed) throws Exception {
        byte[] rawKey;
        // API 28 and later take the derivator path; older versions use the SecureRandom path
        // below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            rawKey = InsecureSHA1PRNGKeyDerivator.deriveInsecureKey(seed, 32);
        } else {
            KeyGenerator kgen = KeyGenerator.getInstance("AES");

            SecureRandom sr = SecureRandom.getInstance(ALGORITHM, new CryptoProvider());

            // setSeed is called before kgen draws any bytes, and that order is what makes the
            // generated key depend on the seed alone.
            sr.setSeed(seed);
            kgen.init(128, sr);
            rawKey = kgen.generateKey().getEncoded();
        }
        return rawKey;
    }

    /**
     * Maps SHA1PRNG to the implementation class named below, so SecureRandom.getInstance with this
     * provider loads that class.
     */
    static public class CryptoProvider extends Provider {
        /**
         * Creates a Provider and puts parameters
         */
        public CryptoProvider() {
            super("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");

            put("SecureRandom.SHA1PRNG",

                    "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");

            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");

        }

    }


    /**
     * @param raw       已经生成AES密钥
     * @param cleartext 加密内容
     * @return 加密
     * @throws Exception
     */
    private static byte[] encrypt(byte[] raw, byte[] cleartext) throws Exception {

        if (raw == null || cleartext == null) {

            return null;

        }

        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // Plain "AES" uses the provider's default mode and padding with no IV, so decrypt must use
        // the same transformation string.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(cleartext);

        return encrypted;

    }


    /**
     * @param raw       已经生成AES密钥
     * @param encrypted 解密内容
     * @return 解密
     * @throws Exception
     */
    private static byte[] decrypt(byte[] raw, byte[] encrypted) throws Exception {

        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);

        return decrypted;

    }


    /**
     * Round trip: toHex encodes default-charset bytes, and fromHex decodes back with the same
     * charset.
     */
    public static String toHex(String txt) {

        return toHex(txt.getBytes());

    }


    public static String fromHex(String hex) {

        return new String(toByte(hex));

    }


    public static byte[] toByte(String hexString) {

        if (hexString == null || "".equals(hexString)) {

            return null;

        }

        // Pairs of hex digits become bytes, and an odd trailing digit is ignored. For example,
        // "0A1" gives one byte 0x0A, and "FF" becomes Integer 255 and then byte -1. Non-hex
        // characters throw NumberFormatException.
        int len = hexString.length() / 2;

        byte[] result = new byte[len];

        for (int i = 0; i < len; i++) {

            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();

        }

        return result;

    }


    public static String toHex(byte[] buf) {

        // Null gives an empty string, so a null from the private encrypt turns into "".
        if (buf == null) {

            return "";

        }

        StringBuffer result = new StringBuffer(2 * buf.length);

        for (int i = 0; i < buf.length; i++) {

            appendHex(result, buf[i]);

        }

        return result.toString();

    }


    private static void appendHex(StringBuffer sb, byte b) {

        final String HEX = "0123456789ABCDEF";

        // Masking with 0x0f after the shift drops the sign bits. For b = -1 (0xFF), b >> 4 is -1
        // and the mask gives 15, so both digits are 'F' and the output is "FF".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));

    }


}
