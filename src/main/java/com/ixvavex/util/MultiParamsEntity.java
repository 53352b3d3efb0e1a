/*
 * Builds a multipart/form-data request body from string, byte-array and file parts, and keeps a
 * running size total as parts are added. Each add overload fills a Params record, renders its
 * header block (opening divider, Content-Disposition line, Content-Type line, blank line) into
 * StartContent, and adds the header, payload size and trailing CRLF to the total. writeTo replays
 * the parts in insertion order, streams file contents and finishes with the closing divider, so
 * getContentLength is known before any byte is written. Header and string lengths are counted as
 * Java chars.
 */
package com.ixvavex.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 抽象多参数的处理
 */
public class MultiParamsEntity {
    public final static String HYPHENS = "--";
    public final static String charset = "utf-8";
    public final static String LINE_END = "\r\n";
    public final static String BOUNDARY = "*****";
    /**
     * String.format fills the content type first and the charset second; the line already ends in
     * CRLF, so one more LINE_END closes the header block.
     */
    public final static String CONTENT_TYPE = "Content-Type: %s; charset=\"%s\"\r\n";

    /**
     * Parts in the order they were added; writeTo emits them in exactly this order.
     */
    private List<Params> mParams = new ArrayList<Params>();
    /**
     * The opening divider is 9 chars, and it starts every part's StartContent.
     */
    private String startDivider = HYPHENS + BOUNDARY + LINE_END;
    /**
     * Written once, after the last part.
     */
    private String endDivider = HYPHENS + BOUNDARY + HYPHENS + LINE_END;
    /**
     * Running total: the closing divider plus, for each part, its header chars, its payload size
     * and 2 for the trailing CRLF.
     */
    private long mTotalLength = 0;

    public MultiParamsEntity() {
        // The total starts at the closing divider's 11 before any part is added; each part's
        // "--*****" opening divider is counted with its part.
        mTotalLength += endDivider.length();                                                    // 尾分隔符
    }

    /**
     * 添加字符串参数
     */
    public void add(String key, String value) {
        Params param = new Params();
        // String values are always labelled text/plain; the Type tag "String" is what writeTo
        // switches on.
        param.ContentType = "text/plain";                                                       // 默认
        param.Type = "String";                                                                  // 设置对象类型
        param.Key = key;
        param.Value = value;

        StringBuffer sb = new StringBuffer();
        sb.append(startDivider);                                                                // 前分隔符
        sb.append("Content-Disposition: form-data; name=\"" + param.Key + "\"" + LINE_END);
        sb.append(String.format(CONTENT_TYPE, param.ContentType, charset));
        sb.append(LINE_END);
        param.StartContent = sb.toString();
        mParams.add(param);
        // Example: add("a", "xy") builds a 96-char header (9 divider + 42 disposition + 43 content
        // type + 2 blank line), then adds 2 for the value and 2 for the CRLF, so a fresh entity
        // reports 11 + 100 = 111.
        mTotalLength += param.StartContent.length();                                            // 起始分隔内容长度
        mTotalLength += value.toString().length();                                              // 实际请求数据长度
        mTotalLength += LINE_END.length();                                                      // 结束分隔内容长度
    }

    /**
     * 添加字节参数
     */
    public void add(String key, byte[] value, String contentType, String fileName) {
        // contentType and fileName are used as given; the total grows by the array's byte count.
        Params param = new Params();
        param.ContentType = contentType;
        param.Type = "ByteArray";                                                               // 设置对象类型
        param.Value = value;
        param.Key = key;
        param.Name = fileName;
        StringBuffer sb = new StringBuffer();
        sb.append(startDivider);                                                                // 前分隔符
        // No space follows the semicolon before filename, and the header length is measured from
        // this exact text.
        sb.append("Content-Disposition: form-data; name=\"" + param.Key + "\";filename=\"" + param.Name + "\"" + LINE_END);
        sb.append(String.format(CONTENT_TYPE, param.ContentType, charset));
        sb.append(LINE_END);
        param.StartContent = sb.toString();
        mParams.add(param);
        mTotalLength += param.StartContent.length();                                            // 起始分隔内容长度
        mTotalLength += value.length;                                                           // 实际请求数据长度
        mTotalLength += LINE_END.length();                                                      // 结束分隔内容长度
    }

    /**
     * 添加二进制格式的文件参数
     */
    public void add(String key, File file) {
        // Files added without a content type are labelled application/octet-stream.
        String contentType = "application/octet-stream";
        Params param = new Params();
        param.ContentType = contentType;
        param.Type = "File";                                                                    // 设置对象类型
        param.Key = key;
        param.Value = file;
        param.Name = file.getName();
        StringBuffer sb = new StringBuffer();
        sb.append(startDivider);                                                                // 前分隔符
        sb.append("Content-Disposition: form-data; name=\"" + param.Key + "\";filename=\"" + param.Name + "\"" + LINE_END);
        sb.append(String.format(CONTENT_TYPE, param.ContentType, charset));
        sb.append(LINE_END);
        param.StartContent = sb.toString();
        mParams.add(param);
        mTotalLength += param.StartContent.length();                                            // 起始分隔内容长度
        // The size is read now, at add time; File.length() gives 0 for a file that does not exist.
        mTotalLength += file.length();                                                          // 实际请求数据长度
        mTotalLength += LINE_END.length();                                                      // 结束分隔内容长度
    }

    /**
     * 添加指定类型的文件参数
     */
    public void add(String contentType, String key, File file) {
        // Same as the two-argument file overload, except the caller picks the content type, which
        // comes first in the argument list.
        Params param = new Params();
        param.ContentType = contentType;
        param.Type = "File";                                                                    // 设置对象类型
        param.Key = key;
        param.Value = file;
        param.Name = file.getName();
        StringBuffer sb = new StringBuffer();
        sb.append(startDivider);                                                                // 前分隔符
        sb.append("Content-Disposition: form-data; name=\"" + param.Key + "\";filename=\"" + param.Name + "\"" + LINE_END);
        sb.append(String.format(CONTENT_TYPE, param.ContentType, charset));
        sb.append(LINE_END);
        param.StartContent = sb.toString();
        mParams.add(param);
        mTotalLength += param.StartContent.length();                                            // 起始分隔内容长度
        mTotalLength += file.length();                                                          // 实际请求数据长度
        mTotalLength += LINE_END.length();                                                      // 结束分隔内容长度
    }

    /**
     * 获取请求主体结构所需长度
     */
    public long getContentLength() {
        // Reflects only the parts added so far; any later add changes it.
        return mTotalLength;
    }

    /**
     * 将请求主体结构的信息写进输出流
     */
    public void writeTo(OutputStream outStream) throws Exception {
        // With no parts nothing is written, not even the closing divider, although
        // getContentLength still reports 11.
        if (mParams == null || mParams.size() <= 0) return;
        for (Params param : mParams) {
            outStream.write(param.StartContent.getBytes());
            // Dispatches on the Type tag that the add overloads set, and casts Value to match that
            // tag.
            switch (param.Type) {
                case "String":
                    outStream.write(param.Value.toString().getBytes());
                    break;
                case "ByteArray":
                    outStream.write((byte[]) param.Value);
                    break;
                case "File":
                    File file = (File) param.Value;
                    // try-with-resources closes the reader even when a write fails, and the
                    // exception still reaches the caller.
                    try (FileInputStream reader = new FileInputStream(file)) {
                        // Copies in 1024-byte chunks and writes only the readCount bytes actually
                        // read, so a short final chunk is not padded.
                        byte[] buff = new byte[1024];
                        int readCount = 0;
                        while ((readCount = reader.read(buff)) != -1) {
                            outStream.write(buff, 0, readCount);
                        }
                    }
                    break;
            }
            // Every part ends with CRLF before the next divider; these are the 2 chars counted for
            // each part.
            outStream.write(LINE_END.getBytes());
        }
        outStream.write(endDivider.getBytes());
    }

    /**
     * 元素结构体，用于方便存储元素信息
     *
     */
    public static class Params {
        /**
         * Holds a String, byte[] or File, matching Type.
         */
        public Object Value;
        public String Name;
        public String Type;
        public String Key;
        public String ContentType;
        /**
         * Pre-rendered header block, written just before the payload.
         */
        public String StartContent;
    }
}
