/*
 * Builds the request map for file uploads and similar commands: one "param" entry whose value is
 * the key/value pairs serialized by URLParam with Base64 encoding.
 */
package com.ixvavex.im.utils;

import com.ixvavex.url.URLParam;

import java.util.HashMap;
import java.util.Map;

public class FileUploadEncodeUtils {
    public static Map<String, String> encodeParams(int toUid) {
        HashMap<String, String> params = new HashMap<String, String>();
        // A negative toUid is sent as "188"; toUid 5 gives the pairs cmd=im.upload and toUid=5.
        params.put("param", buildBase64EncodeParams(buildKeyAndValues("cmd", "im.upload", "toUid",""+(toUid<0?188:toUid))));
        return params;
    }
    public static Map<String, String> encodeParams(String cmd, String key, int uid) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("param", buildBase64EncodeParams(buildKeyAndValues("cmd", cmd, key, "" + uid)));
        return params;
    }

    /**
     * Arguments alternate key, value; an odd count throws, and a null or empty array yields the
     * encoding of an empty URLParam.
     */
    private static String buildBase64EncodeParams(String... keyAndValues) {
        URLParam urlParam = new URLParam();
        if (keyAndValues != null && keyAndValues.length > 0) {
            if (keyAndValues.length % 2 != 0) {
                throw new RuntimeException("Key和Value必须成对出现");
            }
            int count = keyAndValues.length / 2;
            for (int i = 0; i < count; i++) {
                urlParam.addParam(keyAndValues[2 * i], keyAndValues[(2 * i) + 1]);
            }
        }
        return urlParam.outputBase64Encode(true, true);
    }

    /**
     * Returns the varargs array unchanged, letting calls list the pairs inline.
     */
    private static String[] buildKeyAndValues(String... keyAndValues) {
        return keyAndValues;
    }
}
