package com.ixvavex.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stretches a password-like seed into key bytes with SHA-1, the same bytes for the same seed on
 * every device and Android version. Used for the local record files, which this app both writes
 * and reads; it is not a strong key derivation.
 */
final class InsecureSHA1PRNGKeyDerivator {

    private InsecureSHA1PRNGKeyDerivator() {
    }

    /**
     * @return {@code keySizeInBytes} bytes: SHA-1 of the seed and a block counter, block after
     * block
     */
    static byte[] deriveInsecureKey(byte[] seed, int keySizeInBytes) {
        MessageDigest sha1;
        try {
            sha1 = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        byte[] key = new byte[keySizeInBytes];
        int offset = 0;
        for (int counter = 0; offset < keySizeInBytes; counter++) {
            sha1.reset();
            sha1.update(seed);
            sha1.update(new byte[]{(byte) (counter >>> 24), (byte) (counter >>> 16), (byte) (counter >>> 8), (byte) counter});
            byte[] block = sha1.digest();
            int n = Math.min(block.length, keySizeInBytes - offset);
            System.arraycopy(block, 0, key, offset, n);
            offset += n;
        }
        return key;
    }
}
