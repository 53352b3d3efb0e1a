package com.ixvavex.base64;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * Standard Base64 ({@link Shared#chars}, padded with {@link Shared#pad}) for texts and bytes.
 * Texts default to UTF-8. Decoding skips characters outside the alphabet, such as line breaks,
 * and stops at the first pad character.
 */
public final class Base64 {

    private Base64() {
    }

    public static String encode(String text) {
        return text == null ? null : encode(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Encodes the text's bytes in the charset; an unknown charset falls back to UTF-8.
     */
    public static String encode(String text, String charset) {
        if (text == null) {
            return null;
        }
        try {
            return encode(text.getBytes(charset));
        } catch (UnsupportedEncodingException e) {
            return encode(text);
        }
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
        for (int i = 0; i < data.length; i += 3) {
            int b0 = data[i] & 0xFF;
            int b1 = i + 1 < data.length ? data[i + 1] & 0xFF : 0;
            int b2 = i + 2 < data.length ? data[i + 2] & 0xFF : 0;
            sb.append(Shared.chars.charAt(b0 >> 2));
            sb.append(Shared.chars.charAt(((b0 & 0x03) << 4) | (b1 >> 4)));
            sb.append(i + 1 < data.length ? Shared.chars.charAt(((b1 & 0x0F) << 2) | (b2 >> 6)) : Shared.pad);
            sb.append(i + 2 < data.length ? Shared.chars.charAt(b2 & 0x3F) : Shared.pad);
        }
        return sb.toString();
    }

    /**
     * @return the UTF-8 text of the decoded bytes
     */
    public static String decode(String base64) {
        byte[] data = decodeBytes(base64);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    /**
     * @return the decoded bytes as text in the charset; an unknown charset falls back to UTF-8
     */
    public static String decode(String base64, String charset) {
        byte[] data = decodeBytes(base64);
        if (data == null) {
            return null;
        }
        try {
            return new String(data, charset);
        } catch (UnsupportedEncodingException e) {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    public static byte[] decodeBytes(String base64) {
        if (base64 == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(base64.length() * 3 / 4);
        int buffer = 0;
        int bits = 0;
        for (int i = 0; i < base64.length(); i++) {
            char c = base64.charAt(i);
            if (c == Shared.pad) {
                break;
            }
            int value = Shared.chars.indexOf(c);
            if (value < 0) {
                continue;
            }
            buffer = (buffer << 6) | value;
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                out.write((buffer >> bits) & 0xFF);
            }
        }
        return out.toByteArray();
    }
}
