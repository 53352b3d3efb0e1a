package com.ixvavex.utils;

import android.content.Context;
import android.util.Base64;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * Assorted helpers: hashes, the shared-key text cipher, display units, error texts and text
 * cutting.
 */
public final class Utils {

    private static final int CKEY_LENGTH = 4;

    private Utils() {
    }

    /**
     * @return the MD5 of the text as 32 lower-case hex digits
     */
    public static String md5hash(String text) {
        return MD5Tools.md5Decode32(text);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @return the stack trace of the throwable as text
     */
    public static String getError(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * @return the id of the named resource of the given type ("drawable", "string", ...), or 0
     */
    public static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Cuts the text to at most {@code maxBytes}, counting a character outside Latin-1 as two;
     * a cut never splits a character.
     */
    public static String bSubstring(String text, int maxBytes) {
        if (text == null) {
            return "";
        }
        int bytes = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            bytes += c > 0xFF ? 2 : 1;
            if (bytes > maxBytes) {
                int end = i;
                if (end > 0 && Character.isHighSurrogate(text.charAt(end - 1))) {
                    end--;
                }
                return text.substring(0, end);
            }
        }
        return text;
    }

    /**
     * Shared-key text cipher of the "authcode" kind used between the app and its server: an RC4
     * style stream keyed from MD5s of the key and a random 4-character salt, with a validity time
     * and a checksum inside. Only the encoding direction is done (the app's caller encodes).
     *
     * @param text    plain text to encode
     * @param encode  the direction the caller names (true, encode)
     * @param key     shared key
     * @param expiry  seconds the cipher text stays valid; 0 for ever
     * @return the cipher text (salt followed by Base64 without padding)
     */
    public static String authCrypto(String text, boolean encode, String key, int expiry) {
        if (text == null) {
            return "";
        }
        String md5Key = md5hash(key == null ? "" : key);
        String keyA = md5hash(md5Key.substring(0, 16));
        String keyB = md5hash(md5Key.substring(16, 32));
        long now = System.currentTimeMillis() / 1000;
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        String keyC = md5hash(new String(salt, StandardCharsets.ISO_8859_1)).substring(32 - CKEY_LENGTH);
        String head = String.format(java.util.Locale.US, "%010d", expiry != 0 ? expiry + now : 0)
                + md5hash(text + keyB).substring(0, 16);
        byte[] headBytes = head.getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[headBytes.length + body.length];
        System.arraycopy(headBytes, 0, data, 0, headBytes.length);
        System.arraycopy(body, 0, data, headBytes.length, body.length);

        byte[] cryptKey = (keyA + md5hash(keyA + keyC)).getBytes(StandardCharsets.ISO_8859_1);
        int[] box = new int[256];
        for (int i = 0; i < 256; i++) {
            box[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + box[i] + (cryptKey[i % cryptKey.length] & 0xFF)) % 256;
            int t = box[i];
            box[i] = box[j];
            box[j] = t;
        }
        byte[] result = new byte[data.length];
        for (int i = 0, a = 0, j = 0; i < data.length; i++) {
            a = (a + 1) % 256;
            j = (j + box[a]) % 256;
            int t = box[a];
            box[a] = box[j];
            box[j] = t;
            result[i] = (byte) ((data[i] & 0xFF) ^ box[(box[a] + box[j]) % 256]);
        }

        return keyC + Base64.encodeToString(result, Base64.NO_WRAP).replace("=", "");
    }
}
