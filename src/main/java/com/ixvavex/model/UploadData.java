/*
 * Plain holder for one upload request: target URL, local file, parameters and block position.
 */
package com.ixvavex.model;

public class UploadData {
    public String url;
    public String filePath;
    public String params;
    public String fileName;
    public long blockSize;
    public int blockCount;
    public int blockIndex;
}
