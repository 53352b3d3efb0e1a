/*
 * Builds comma-joined tags from a type name, message id and index, e.g. buildPhotoTag(42, 3) gives
 * "Photo,42,3".
 */
package com.ixvavex.im.utils;

public class IMTag {

    public static final String TAG_VOICE = "Voice";

    public static final String TAG_PHOTO = "Photo";

    public static String buildPhotoTag(long msgId,int index){
        return TAG_PHOTO + "," + msgId + "," + index;
    }

    public static String buildVoiceTag(long msgId,int index){
        return TAG_VOICE + "," + msgId + "," + index;
    }


}
