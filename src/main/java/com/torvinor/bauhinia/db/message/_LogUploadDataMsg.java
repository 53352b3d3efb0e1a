/*
 * Wraps one immutable string given at construction. getData and toString both return that string
 * unchanged, and getType marks the content as LOG_UPLOAD_DATA.
 */
package com.torvinor.bauhinia.db.message;

public class _LogUploadDataMsg extends MessageContent{

    private final String data;

    public _LogUploadDataMsg(String data){
        this.data = data;
    }

    @Override
    public MessageType getType() {
        return MessageType.LOG_UPLOAD_DATA;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return data;
    }
}
