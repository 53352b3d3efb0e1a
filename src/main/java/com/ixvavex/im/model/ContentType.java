/*
 * Kinds of content piece; CONTENT_TYPE_UNKNOWN is Content's initial value.
 */
package com.ixvavex.im.model;

public enum ContentType {
    CONTENT_TYPE_UNKNOWN,
    CONTENT_TYPE_FONT_INFO,
    CONTENT_TYPE_TEXT,//文字
    CONTENT_TYPE_FACE,//默认表情
    CONTENT_TYPE_CUSTOM_FACE,//自定义表情
    CONTENT_TYPE_URL,
    CONTENT_TYPE_OFF_PIC
}
